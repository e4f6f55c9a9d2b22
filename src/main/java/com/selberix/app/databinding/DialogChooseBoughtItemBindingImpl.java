package com.selberix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_choose_bought_item: no code reads its views through it and the layout has no
 * variables, so it holds only the root.
 */
public class DialogChooseBoughtItemBindingImpl extends NoVariablesBinding {
    public DialogChooseBoughtItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
