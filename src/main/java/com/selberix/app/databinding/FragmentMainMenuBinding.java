/*
 * View binding for fragment_main_menu. inflate builds the layout and passes it to bind. bind looks
 * up the ad view and casts the root, so the root must be a MotionLayout. If adView is missing,
 * bind throws a NullPointerException naming the id, so a layout change fails on the first bind and
 * not on a later field access.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.selberix.app.R;

/**
 * Non-null references to the views of fragment_main_menu that MainMenuFragment reaches through
 * the binding. The root MotionLayout is also the mlParent field.
 */
public final class FragmentMainMenuBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final MotionLayout mlParent;

    private FragmentMainMenuBinding(@NonNull MotionLayout rootView, @NonNull AdView adView,
            @NonNull MotionLayout mlParent) {
        this.rootView = rootView;
        this.adView = adView;
        this.mlParent = mlParent;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No container, so the root gets no parent's layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and attached by hand below, so bind gets the same root either
        // way; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainMenuBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out with id still naming the view not
        // found; only the ad view is searched for.
        missingId: {
            id = R.id.adView;
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            // The root itself is mlParent, so there is no search; a root of any other type fails
            // this cast with ClassCastException.
            MotionLayout mlParent = (MotionLayout) rootView;

            return new FragmentMainMenuBinding((MotionLayout) rootView, adView, mlParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
