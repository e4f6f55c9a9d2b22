/*
 * Binds the fragment_info_screen_find_hidden_objects layout, holding its root and four views found
 * by id. Each inflate overload inflates the tree unattached, adds it to the parent when asked, and
 * calls bind. bind checks the ids in a fixed order, builds the binding only when all four are
 * found, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selberix.app.R;

public final class FragmentInfoScreenFindHiddenObjectsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button ibNext;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView ivCreateChallenge;

    @NonNull
    public final TextView tvHideObjects;

    /**
     * Reached only from bind after all lookups succeeded, which keeps every NonNull field filled.
     */
    private FragmentInfoScreenFindHiddenObjectsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button ibNext, @NonNull ImageView imageView,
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
    public static FragmentInfoScreenFindHiddenObjectsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into layout params, and the
        // caller has to attach the tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoScreenFindHiddenObjectsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the call return the new root, which bind needs, instead of
        // parent.
        View root = inflater.inflate(R.layout.fragment_info_screen_find_hidden_objects, parent, false);
        // Attaching with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoScreenFindHiddenObjectsBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ibNext;
            // The view under this id is cast to Button; an object of another class under this id
            // throws ClassCastException, not the missing-view exception.
            Button ibNext = rootView.findViewById(id);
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
            if (ivCreateChallenge == null) {
                break missingId;
            }

            id = R.id.tvHideObjects;
            TextView tvHideObjects = rootView.findViewById(id);
            if (tvHideObjects == null) {
                // For example, with only tvHideObjects absent, the three earlier lookups pass and
                // id holds tvHideObjects' id when the block is left.
                break missingId;
            }

            // The root is cast here, after all lookups, so a root that is not a ConstraintLayout
            // fails only once every view has been found.
            return new FragmentInfoScreenFindHiddenObjectsBinding((ConstraintLayout) rootView, ibNext,
                    imageView, ivCreateChallenge, tvHideObjects);
        }
        // The numeric id becomes its package:type/entry name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
