/*
 * Holds typed references to the root and six views found by id in the fragment_hide_object layout.
 * Both inflate overloads hand the new tree to bind, which casts the root, checks each view in
 * turn, and builds an instance only when all of them are present. A missing view ends bind with a
 * NullPointerException carrying its resource name.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selberix.app.R;

public final class FragmentHideObjectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set to the root itself in bind rather than found by id, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout arMainLayout;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView ivForward;

    @NonNull
    public final ImageView ivSelectedModel;

    @NonNull
    public final TextView tvLowLight;

    @NonNull
    public final TextView tvObjectPlacedCount;

    /**
     * Only bind reaches this private constructor, and only after all six lookups succeeded.
     */
    private FragmentHideObjectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout arMainLayout, @NonNull ImageView imageView7,
            @NonNull ImageView ivBack, @NonNull TextView ivForward,
            @NonNull ImageView ivSelectedModel, @NonNull TextView tvLowLight,
            @NonNull TextView tvObjectPlacedCount) {
        this.rootView = rootView;
        this.arMainLayout = arMainLayout;
        this.imageView7 = imageView7;
        this.ivBack = ivBack;
        this.ivForward = ivForward;
        this.ivSelectedModel = ivSelectedModel;
        this.tvLowLight = tvLowLight;
        this.tvObjectPlacedCount = tvObjectPlacedCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHideObjectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no container to resolve against
        // and the tree stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHideObjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that the returned View is the new root and not parent;
        // parent only shapes the root's layout params here.
        View root = inflater.inflate(R.layout.fragment_hide_object, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHideObjectBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before the lookups, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any missing view could be reported.
            ConstraintLayout arMainLayout = (ConstraintLayout) rootView;

            id = R.id.imageView7;
            ImageView imageView7 = rootView.findViewById(id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivForward;
            // The view under this id is cast to TextView because of the local's type; any other
            // class found there throws ClassCastException.
            TextView ivForward = rootView.findViewById(id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.ivSelectedModel;
            ImageView ivSelectedModel = rootView.findViewById(id);
            if (ivSelectedModel == null) {
                break missingId;
            }

            id = R.id.tvLowLight;
            TextView tvLowLight = rootView.findViewById(id);
            if (tvLowLight == null) {
                break missingId;
            }

            id = R.id.tvObjectPlacedCount;
            TextView tvObjectPlacedCount = rootView.findViewById(id);
            if (tvObjectPlacedCount == null) {
                // Example: if only tvObjectPlacedCount is absent, the five earlier lookups pass,
                // id still holds tvObjectPlacedCount's id here, and the exception names that view.
                break missingId;
            }

            return new FragmentHideObjectBinding((ConstraintLayout) rootView, arMainLayout,
                    imageView7, ivBack, ivForward, ivSelectedModel, tvLowLight, tvObjectPlacedCount);
        }
        // The id is turned into its package:type/entry name so the error identifies the view by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
