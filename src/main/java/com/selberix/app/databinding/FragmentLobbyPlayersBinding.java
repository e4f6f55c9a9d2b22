/*
 * Binds the fragment_lobby_players layout, holding its root and thirteen views found by id. The
 * inflate overloads inflate the tree unattached, add it to the parent when asked, and pass it to
 * bind. bind looks the views up in a fixed order and reaches the private constructor only when all
 * thirteen are present; otherwise it throws a NullPointerException that names the first missing
 * view.
 */
package com.selberix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selberix.app.R;

public final class FragmentLobbyPlayersBinding implements ViewBinding {
    /**
     * The View passed to bind, cast to ConstraintLayout; none of the looked-up fields refers to
     * it, so getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCameraIcon;

    @NonNull
    public final ImageView ivCopyLobbyId;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * A RecyclerView reference only; nothing in this class sets an adapter or layout manager on
     * it.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvNoPlayer;

    @NonNull
    public final TextView tvRoomId;

    @NonNull
    public final TextView tvTimeCount;

    @NonNull
    public final TextView tvUserCount;

    /**
     * Private; bind calls it only after every one of the thirteen lookups returned a view, so each
     * field is non-null.
     */
    private FragmentLobbyPlayersBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivCameraIcon,
            @NonNull ImageView ivCopyLobbyId, @NonNull ImageView ivShare,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView list,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView tvCancel,
            @NonNull TextView tvNoPlayer, @NonNull TextView tvRoomId,
            @NonNull TextView tvTimeCount, @NonNull TextView tvUserCount) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCameraIcon = ivCameraIcon;
        this.ivCopyLobbyId = ivCopyLobbyId;
        this.ivShare = ivShare;
        this.linearLayout = linearLayout;
        this.list = list;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.tvCancel = tvCancel;
        this.tvNoPlayer = tvNoPlayer;
        this.tvRoomId = tvRoomId;
        this.tvTimeCount = tvTimeCount;
        this.tvUserCount = tvUserCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root for the whole life of the binding.
        return rootView;
    }

    @NonNull
    public static FragmentLobbyPlayersBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root's layout_ attributes unresolved into layout params and
        // leaves the tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLobbyPlayersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned View is the new root, which bind searches and
        // casts; with true the inflater would return parent.
        View root = inflater.inflate(R.layout.fragment_lobby_players, parent, false);
        // Attaching with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLobbyPlayersBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The root is not cast before these lookups, so each one runs first and a
            // non-ConstraintLayout root fails only at the constructor call.
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCameraIcon;
            ImageView ivCameraIcon = rootView.findViewById(id);
            if (ivCameraIcon == null) {
                break missingId;
            }

            id = R.id.ivCopyLobbyId;
            ImageView ivCopyLobbyId = rootView.findViewById(id);
            if (ivCopyLobbyId == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = rootView.findViewById(id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.list;
            // The cast to RecyclerView comes from the local's type; a view of another class under
            // this id throws ClassCastException rather than the missing-view exception.
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvNoPlayer;
            TextView tvNoPlayer = rootView.findViewById(id);
            if (tvNoPlayer == null) {
                // For example, if the first nine views exist but tvNoPlayer does not, this break
                // leaves id holding tvNoPlayer's id, and the lookups for tvRoomId, tvTimeCount and
                // tvUserCount never run.
                break missingId;
            }

            id = R.id.tvRoomId;
            TextView tvRoomId = rootView.findViewById(id);
            if (tvRoomId == null) {
                break missingId;
            }

            id = R.id.tvTimeCount;
            TextView tvTimeCount = rootView.findViewById(id);
            if (tvTimeCount == null) {
                break missingId;
            }

            id = R.id.tvUserCount;
            TextView tvUserCount = rootView.findViewById(id);
            if (tvUserCount == null) {
                break missingId;
            }

            // Reached only when all thirteen views were found, in the same order as the
            // constructor's parameters.
            return new FragmentLobbyPlayersBinding((ConstraintLayout) rootView, ivBack, ivCameraIcon,
                    ivCopyLobbyId, ivShare, linearLayout, list, textView2, textView3, tvCancel,
                    tvNoPlayer, tvRoomId, tvTimeCount, tvUserCount);
        }
        // getResourceName expands the id into its package:type/entry name so the message shows
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view ends in this NullPointerException, so callers must catch it around
        // bind or inflate to recover.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
