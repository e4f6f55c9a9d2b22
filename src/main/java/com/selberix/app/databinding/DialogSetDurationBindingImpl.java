package com.selberix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * No views are kept and the layout has no variables, so there is nothing to bind.
 */
public class DialogSetDurationBindingImpl extends DialogSetDurationBinding {
    public DialogSetDurationBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
