/*
 * Binds the fragment_info_screen_challenge_friends layout, exposing its root and four views found
 * by id. The inflate overloads inflate the tree unattached, optionally add it to a parent, and
 * pass it to bind. bind checks the four ids in order and builds the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first absent view.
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

public final class FragmentInfoScreenChallengeFriendsBinding implements ViewBinding {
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
     * Private; bind calls it only once every lookup has returned a view, so no field is ever null.
     */
    private FragmentInfoScreenChallengeFriendsBinding(@NonNull ConstraintLayout rootView,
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
    public static FragmentInfoScreenChallengeFriendsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params and the
        // tree is left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoScreenChallengeFriendsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned View as the new root, which bind
        // needs; parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_info_screen_challenge_friends, parent, false);
        // Requesting attachment with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoScreenChallengeFriendsBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The root is not cast until the constructor call, so every lookup runs first, and a
            // root of the wrong class only fails after all four views were found.
            id = R.id.ibNext;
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
            if (ivCreateChallenge == null) {
                break missingId;
            }

            id = R.id.tvHideObjects;
            TextView tvHideObjects = rootView.findViewById(id);
            if (tvHideObjects == null) {
                // If, say, ibNext and imageView exist but tvHideObjects does not, this break
                // leaves id holding tvHideObjects' id.
                break missingId;
            }

            return new FragmentInfoScreenChallengeFriendsBinding((ConstraintLayout) rootView, ibNext,
                    imageView, ivCreateChallenge, tvHideObjects);
        }
        // The full package:type/entry name of the missing id goes into the message instead of the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
