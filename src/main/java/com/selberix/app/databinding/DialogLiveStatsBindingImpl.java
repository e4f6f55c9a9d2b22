package com.selberix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_live_stats: no code reads its views through it and the layout has no
 * variables, so it holds only the root.
 */
public class DialogLiveStatsBindingImpl extends NoVariablesBinding {
    public DialogLiveStatsBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
