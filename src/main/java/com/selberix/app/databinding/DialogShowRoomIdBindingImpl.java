package com.selberix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_show_room_id: no code reads its views through it and the layout has no
 * variables, so it holds only the root.
 */
public class DialogShowRoomIdBindingImpl extends ViewDataBinding {
    public DialogShowRoomIdBindingImpl(@Nullable DataBindingComponent bindingComponent,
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
