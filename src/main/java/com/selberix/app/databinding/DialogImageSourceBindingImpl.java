/*
 * Looks up the two option rows by id and hands them to DialogImageSourceBinding in the order its
 * constructor takes them.
 */
package com.selberix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selberix.app.R;

/**
 * Index 0 is the tagged root; the two option rows take indices 1 and 2. No variables, so nothing
 * to bind.
 */
public class DialogImageSourceBindingImpl extends DialogImageSourceBinding {
    /**
     * Maps each row's view id to its slot in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTakePicture, 1);
        sViewsWithIds.put(R.id.rlChooseFromGallery, 2);
    }

    public DialogImageSourceBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings searches the tree under root once and fills three slots; the null means no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogImageSourceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Gallery sits in slot 2 and take picture in slot 1, which matches the parent's parameter
        // order; 0 observed fields, since nothing is watched.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[1]);
    }
}
