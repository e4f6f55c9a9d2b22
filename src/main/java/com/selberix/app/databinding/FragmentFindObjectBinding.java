/*
 * Wraps the view tree of the fragment_find_object layout and gives typed, non-null references to
 * the root and sixteen views found by id inside it. Both inflate overloads funnel into bind, which
 * looks up every view in a fixed order and calls the private constructor only after all of them
 * were found. bind also accepts a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout. If any view is absent, construction stops with a NullPointerException naming
 * that view's resource.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selberix.app.R;

import nl.dionsegijn.konfetti.KonfettiView;

public final class FragmentFindObjectBinding implements ViewBinding {
    /**
     * The exact View handed to bind, cast to ConstraintLayout; it is kept private and exposed only
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind stores the root itself here, so content and getRoot() are one
     * object and a change made through either affects the same view.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPickedIcon;

    @NonNull
    public final ImageView ivPickedProfileImage;

    @NonNull
    public final CardView ivProfileCardView;

    @NonNull
    public final ImageView ivProfileImage;

    @NonNull
    public final LinearLayout llRecentlyPickedItem;

    @NonNull
    public final TextView pickedByCurrentUser;

    @NonNull
    public final TextView tvFadeOutCounter;

    @NonNull
    public final TextView tvLowLight;

    @NonNull
    public final TextView tvPickedName;

    @NonNull
    public final TextView tvProfilePickedCount;

    @NonNull
    public final TextView tvResolvedStats;

    @NonNull
    public final TextView tvTimeCount;

    @NonNull
    public final TextView tvUserCount;

    @NonNull
    public final KonfettiView viewKonfetti;

    /**
     * Private, so bind is the only way to get an instance. bind calls it only after every lookup
     * returned a view, which is what keeps the NonNull markers on the fields true.
     */
    private FragmentFindObjectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout content, @NonNull ImageView imageView10,
            @NonNull ImageView ivBack, @NonNull ImageView ivPickedIcon,
            @NonNull ImageView ivPickedProfileImage, @NonNull CardView ivProfileCardView,
            @NonNull ImageView ivProfileImage, @NonNull LinearLayout llRecentlyPickedItem,
            @NonNull TextView pickedByCurrentUser, @NonNull TextView tvFadeOutCounter,
            @NonNull TextView tvLowLight, @NonNull TextView tvPickedName,
            @NonNull TextView tvProfilePickedCount, @NonNull TextView tvResolvedStats,
            @NonNull TextView tvTimeCount, @NonNull TextView tvUserCount,
            @NonNull KonfettiView viewKonfetti) {
        this.rootView = rootView;
        this.content = content;
        this.imageView10 = imageView10;
        this.ivBack = ivBack;
        this.ivPickedIcon = ivPickedIcon;
        this.ivPickedProfileImage = ivPickedProfileImage;
        this.ivProfileCardView = ivProfileCardView;
        this.ivProfileImage = ivProfileImage;
        this.llRecentlyPickedItem = llRecentlyPickedItem;
        this.pickedByCurrentUser = pickedByCurrentUser;
        this.tvFadeOutCounter = tvFadeOutCounter;
        this.tvLowLight = tvLowLight;
        this.tvPickedName = tvPickedName;
        this.tvProfilePickedCount = tvProfilePickedCount;
        this.tvResolvedStats = tvResolvedStats;
        this.tvTimeCount = tvTimeCount;
        this.tvUserCount = tvUserCount;
        this.viewKonfetti = viewKonfetti;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object for the whole life of the binding, whichever factory
        // created it.
        return rootView;
    }

    @NonNull
    public static FragmentFindObjectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has no container to build layout params from the root's
        // layout_ attributes, and the tree stays detached until the caller adds getRoot()
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFindObjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, because with true the inflater would
        // return parent instead of the new tree, and bind would then search and cast the wrong
        // view. Passing parent still lets the inflater build layout params that suit that
        // container.
        View root = inflater.inflate(R.layout.fragment_find_object, parent, false);
        // Attaching needs a non-null parent; asking to attach with a null parent fails at addView
        // with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById searches the root and all its descendants. The declared type of each local
     * decides the cast, so a view of another class under a matching id throws ClassCastException
     * instead of reaching the missing-view path.
     */
    @NonNull
    public static FragmentFindObjectBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another class throws
            // ClassCastException even when every child view is present.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.imageView10;
            ImageView imageView10 = rootView.findViewById(id);
            if (imageView10 == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivPickedIcon;
            ImageView ivPickedIcon = rootView.findViewById(id);
            if (ivPickedIcon == null) {
                // For example, if imageView10 and ivBack are found but ivPickedIcon is not, this
                // break leaves id holding ivPickedIcon's id, and none of the thirteen later
                // lookups run, so the message names only that first gap.
                break missingId;
            }

            id = R.id.ivPickedProfileImage;
            ImageView ivPickedProfileImage = rootView.findViewById(id);
            if (ivPickedProfileImage == null) {
                break missingId;
            }

            id = R.id.ivProfileCardView;
            CardView ivProfileCardView = rootView.findViewById(id);
            if (ivProfileCardView == null) {
                break missingId;
            }

            id = R.id.ivProfileImage;
            ImageView ivProfileImage = rootView.findViewById(id);
            if (ivProfileImage == null) {
                break missingId;
            }

            id = R.id.llRecentlyPickedItem;
            LinearLayout llRecentlyPickedItem = rootView.findViewById(id);
            if (llRecentlyPickedItem == null) {
                break missingId;
            }

            id = R.id.pickedByCurrentUser;
            TextView pickedByCurrentUser = rootView.findViewById(id);
            if (pickedByCurrentUser == null) {
                break missingId;
            }

            id = R.id.tvFadeOutCounter;
            TextView tvFadeOutCounter = rootView.findViewById(id);
            if (tvFadeOutCounter == null) {
                break missingId;
            }

            id = R.id.tvLowLight;
            TextView tvLowLight = rootView.findViewById(id);
            if (tvLowLight == null) {
                break missingId;
            }

            id = R.id.tvPickedName;
            TextView tvPickedName = rootView.findViewById(id);
            if (tvPickedName == null) {
                break missingId;
            }

            id = R.id.tvProfilePickedCount;
            TextView tvProfilePickedCount = rootView.findViewById(id);
            if (tvProfilePickedCount == null) {
                break missingId;
            }

            id = R.id.tvResolvedStats;
            TextView tvResolvedStats = rootView.findViewById(id);
            if (tvResolvedStats == null) {
                break missingId;
            }

            id = R.id.tvTimeCount;
            TextView tvTimeCount = rootView.findViewById(id);
            if (tvTimeCount == null) {
                break missingId;
            }

            id = R.id.tvUserCount;
            TextView tvUserCount = rootView.findViewById(id);
            if (tvUserCount == null) {
                break missingId;
            }

            id = R.id.viewKonfetti;
            KonfettiView viewKonfetti = rootView.findViewById(id);
            if (viewKonfetti == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root is passed twice, once as
            // rootView and once as content.
            return new FragmentFindObjectBinding((ConstraintLayout) rootView, content, imageView10,
                    ivBack, ivPickedIcon, ivPickedProfileImage, ivProfileCardView, ivProfileImage,
                    llRecentlyPickedItem, pickedByCurrentUser, tvFadeOutCounter, tvLowLight,
                    tvPickedName, tvProfilePickedCount, tvResolvedStats, tvTimeCount, tvUserCount,
                    viewKonfetti);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message ends in something like id/tvLowLight instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown for every missing view. Callers that want to recover
        // must catch it around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
