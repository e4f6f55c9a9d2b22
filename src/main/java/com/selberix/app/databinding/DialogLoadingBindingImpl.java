package com.selberix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_loading: no code reads its views through it and the layout has no
 * variables, so it holds only the root.
 */
public class DialogLoadingBindingImpl extends NoVariablesBinding {
    public DialogLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
