package com.selberix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.selberix.app.R;

/**
 * Index 0 is the tagged root; the views with ids take the indices in sViewsWithIds. The layout has
 * no variables or expressions, so there is nothing to bind.
 */
public class FragmentStoreListBindingImpl extends FragmentStoreListBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.btnDisableAds, 3);
        sViewsWithIds.put(R.id.adView, 4);
    }

    public FragmentStoreListBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentStoreListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (AdView) bindings[4], (Button) bindings[3],
                (ImageView) bindings[1], (RecyclerView) bindings[2]);
    }
}
