/*
 * Binds the fragment_info_screen_hide_object layout, holding its root and four views looked up by
 * id. The inflate overloads produce an unattached tree, add it to the parent only on request, and
 * pass it to bind. bind checks the ids in order, constructs the binding only if all are found, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selberix.app.R;

public final class FragmentInfoScreenHideObjectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ibNext;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView ivCreateChallenge;

    @NonNull
    public final TextView tvHideObjects;

    /**
     * Private; bind is the only caller, and only after every view was found, so no field is null.
     */
    private FragmentInfoScreenHideObjectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton ibNext, @NonNull ImageView imageView,
            @NonNull TextView ivCreateChallenge, @NonNull TextView tvHideObjects) {
        this.rootView = rootView;
        this.ibNext = ibNext;
        this.imageView = imageView;
        this.ivCreateChallenge = ivCreateChallenge;
        this.tvHideObjects = tvHideObjects;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoScreenHideObjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not turned into layout params, and
        // attaching the tree is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoScreenHideObjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned View is the new root and not parent; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_info_screen_hide_object, parent, false);
        // Asking to attach with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoScreenHideObjectBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ibNext;
            // The ImageButton type of this local is the cast applied to whatever view has this id;
            // a view of another class throws ClassCastException.
            ImageButton ibNext = rootView.findViewById(id);
            if (ibNext == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ivCreateChallenge;
            TextView ivCreateChallenge = rootView.findViewById(id);
            // If ibNext and imageView exist but ivCreateChallenge does not, this break leaves id
            // set to ivCreateChallenge's id, and the tvHideObjects lookup never runs.
            if (ivCreateChallenge == null) {
                break missingId;
            }

            id = R.id.tvHideObjects;
            TextView tvHideObjects = rootView.findViewById(id);
            if (tvHideObjects == null) {
                break missingId;
            }

            // The root is cast only here, after all four lookups have passed.
            return new FragmentInfoScreenHideObjectBinding((ConstraintLayout) rootView, ibNext,
                    imageView, ivCreateChallenge, tvHideObjects);
        }
        // The message carries the resource name of the missing id, not its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
