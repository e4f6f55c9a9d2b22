/*
 * Maps this app's data-bound layouts between three forms: layout resource id, root-view tag and
 * binding class. getDataBinder turns a layout resource id into a small local key through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/..._0" string and only then builds the matching binding. getLayoutId goes the other way,
 * from tag to resource id, through InnerLayoutIdLookup, so both tables must list the same twelve
 * layouts. collectDependencies adds the base-adapters mapper so that its mappings can be consulted
 * as well.
 */
package com.selberix.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selberix.app.databinding.ActivityMainBindingImpl;
import com.selberix.app.databinding.DialogChooseBoughtItemBindingImpl;
import com.selberix.app.databinding.DialogEnterRoomIdBindingImpl;
import com.selberix.app.databinding.DialogExitChallengeBindingImpl;
import com.selberix.app.databinding.DialogImageSourceBindingImpl;
import com.selberix.app.databinding.DialogLiveStatsBindingImpl;
import com.selberix.app.databinding.DialogLoadingBindingImpl;
import com.selberix.app.databinding.DialogSetDurationBindingImpl;
import com.selberix.app.databinding.DialogShowRoomIdBindingImpl;
import com.selberix.app.databinding.DialogUserNameBindingImpl;
import com.selberix.app.databinding.FragmentSplashBindingImpl;
import com.selberix.app.databinding.FragmentStoreListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local keys start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must stay
     * free to mean "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    private static final int LAYOUT_DIALOGCHOOSEBOUGHTITEM = 2;

    private static final int LAYOUT_DIALOGENTERROOMID = 3;

    private static final int LAYOUT_DIALOGEXITCHALLENGE = 4;

    private static final int LAYOUT_DIALOGIMAGESOURCE = 5;

    private static final int LAYOUT_DIALOGLIVESTATS = 6;

    private static final int LAYOUT_DIALOGLOADING = 7;

    private static final int LAYOUT_DIALOGSETDURATION = 8;

    private static final int LAYOUT_DIALOGSHOWROOMID = 9;

    private static final int LAYOUT_DIALOGUSERNAME = 10;

    private static final int LAYOUT_FRAGMENTSPLASH = 11;

    private static final int LAYOUT_FRAGMENTSTORELIST = 12;

    /**
     * Maps layout resource id to local key and is filled once in the static block below; the
     * capacity of 12 equals the number of entries put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_bought_item, LAYOUT_DIALOGCHOOSEBOUGHTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enter_room_id, LAYOUT_DIALOGENTERROOMID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_challenge, LAYOUT_DIALOGEXITCHALLENGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_source, LAYOUT_DIALOGIMAGESOURCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_stats, LAYOUT_DIALOGLIVESTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_duration, LAYOUT_DIALOGSETDURATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_show_room_id, LAYOUT_DIALOGSHOWROOMID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_name, LAYOUT_DIALOGUSERNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_list, LAYOUT_FRAGMENTSTORELIST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.dialog_loading yields 7 and reaches the dialog_loading case. A layout
        // id not in the table yields 0, skips the whole block and gives null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is what identifies which layout variant the view came from. Without one, no
            // case can be chosen, so the call fails at once instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every local key from 1 to 12 has a case, and each case either returns a binding or
            // throws. So a known layout id never falls through to the final null.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // equals is called on the literal, so a tag that is not a String simply fails
                    // the match and reaches the throw below. Any tag other than the exact "_0"
                    // string is rejected rather than binding the wrong view tree.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCHOOSEBOUGHTITEM: {
                    if ("layout/dialog_choose_bought_item_0".equals(tag)) {
                        return new DialogChooseBoughtItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_choose_bought_item is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGENTERROOMID: {
                    if ("layout/dialog_enter_room_id_0".equals(tag)) {
                        return new DialogEnterRoomIdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_enter_room_id is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGEXITCHALLENGE: {
                    if ("layout/dialog_exit_challenge_0".equals(tag)) {
                        return new DialogExitChallengeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_exit_challenge is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGIMAGESOURCE: {
                    if ("layout/dialog_image_source_0".equals(tag)) {
                        return new DialogImageSourceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_image_source is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLIVESTATS: {
                    if ("layout/dialog_live_stats_0".equals(tag)) {
                        return new DialogLiveStatsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_live_stats is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOADING: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        return new DialogLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSETDURATION: {
                    if ("layout/dialog_set_duration_0".equals(tag)) {
                        return new DialogSetDurationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_set_duration is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHOWROOMID: {
                    if ("layout/dialog_show_room_id_0".equals(tag)) {
                        return new DialogShowRoomIdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_room_id is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGUSERNAME: {
                    if ("layout/dialog_user_name_0".equals(tag)) {
                        return new DialogUserNameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_user_name is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTORELIST: {
                    if ("layout/fragment_store_list_0".equals(tag)) {
                        return new FragmentStoreListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_store_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never read
        // out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. With a tag present, or with an unknown layout
            // id, the method goes on to return null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unknown tag, so callers can treat 0 alone as
        // "no layout".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key gives null, which is mapped to 0 here; unboxing it directly would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id with no entry, so only 0 resolves, to "_all".
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The list holds exactly one mapper, which is why its capacity is 1.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: the JVM initializes a nested class only on first use, so this array is built
     * the first time convertBrIdToString runs, not when the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * The same lazy holder pattern applies here. Each key must be exactly the tag that
     * getDataBinder compares, mapped to the resource id whose local key selects that case.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/dialog_choose_bought_item_0", R.layout.dialog_choose_bought_item);
            sKeys.put("layout/dialog_enter_room_id_0", R.layout.dialog_enter_room_id);
            sKeys.put("layout/dialog_exit_challenge_0", R.layout.dialog_exit_challenge);
            sKeys.put("layout/dialog_image_source_0", R.layout.dialog_image_source);
            sKeys.put("layout/dialog_live_stats_0", R.layout.dialog_live_stats);
            sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
            sKeys.put("layout/dialog_set_duration_0", R.layout.dialog_set_duration);
            sKeys.put("layout/dialog_show_room_id_0", R.layout.dialog_show_room_id);
            sKeys.put("layout/dialog_user_name_0", R.layout.dialog_user_name);
            sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
            sKeys.put("layout/fragment_store_list_0", R.layout.fragment_store_list);
        }
    }
}
