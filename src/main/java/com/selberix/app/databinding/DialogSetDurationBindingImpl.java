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

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
