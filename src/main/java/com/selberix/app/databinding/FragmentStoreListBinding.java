/*
 * Holds the back image, list, disable ads button and ad view of fragment_store_list as final
 * fields that the subclass fills when it is built. inflate goes through the data binding runtime,
 * which finds the subclass for the layout id.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.selberix.app.R;

/**
 * Data binding for fragment_store_list with the four views StoreFragment uses. The instance comes
 * from FragmentStoreListBindingImpl through the app's DataBinderMapperImpl.
 */
public abstract class FragmentStoreListBinding extends NoVariablesBinding {
    @NonNull
    public final AdView adView;

    @NonNull
    public final Button btnDisableAds;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView list;

    /**
     * The subclass passes 0 for localFieldCount, since the layout has no observed fields.
     */
    protected FragmentStoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdView adView, Button btnDisableAds, ImageView ivBack, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.btnDisableAds = btnDisableAds;
        this.ivBack = ivBack;
        this.list = list;
    }

    @NonNull
    public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater) {
        // The runtime casts what the mapper makes for this layout id to this type; with a null
        // parent the root comes back detached for the caller to place.
        return ViewDataBinding.<FragmentStoreListBinding>inflateInternal(inflater,
                R.layout.fragment_store_list, null, false, DataBindingUtil.getDefaultComponent());
    }
}
