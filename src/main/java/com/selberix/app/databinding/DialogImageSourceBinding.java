/*
 * Gives SelectImageSourceDialog typed access to the two option rows of dialog_image_source.
 * inflate goes through the data binding runtime, which uses the app's mapper to make the subclass
 * for this layout. That subclass fills both fields through the constructor.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberix.app.R;

/**
 * Data binding for dialog_image_source with the two option rows SelectImageSourceDialog uses.
 */
public abstract class DialogImageSourceBinding extends NoVariablesBinding {
    @NonNull
    public final RelativeLayout rlChooseFromGallery;

    @NonNull
    public final RelativeLayout rlTakePicture;

    protected DialogImageSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlChooseFromGallery, RelativeLayout rlTakePicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlChooseFromGallery = rlChooseFromGallery;
        this.rlTakePicture = rlTakePicture;
    }

    @NonNull
    public static DialogImageSourceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root comes back detached and without a
        // container's layout params, and the caller places it.
        return ViewDataBinding.<DialogImageSourceBinding>inflateInternal(inflater,
                R.layout.dialog_image_source, null, false, DataBindingUtil.getDefaultComponent());
    }
}
