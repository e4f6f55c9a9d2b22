package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberix.app.R;

/**
 * Data binding for dialog_set_duration. SetDurationDialog only inflates it and takes the root, so
 * no view fields are kept.
 */
public abstract class DialogSetDurationBinding extends NoVariablesBinding {
    protected DialogSetDurationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogSetDurationBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogSetDurationBinding>inflateInternal(inflater,
                R.layout.dialog_set_duration, null, false, DataBindingUtil.getDefaultComponent());
    }
}
