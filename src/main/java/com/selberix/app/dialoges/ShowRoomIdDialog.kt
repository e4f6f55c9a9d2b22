/*
 * Shows a room ID in a full-width dialog with a transparent window and, on Continue, can move on
 * to that room's lobby. The constructor only fills the arguments, and onViewCreated reads both
 * values back from them, so the ID and the flag survive the system making the dialog again through
 * the no-argument form.
 */
package com.selberix.app.dialoges

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.selberix.app.R
import com.selberix.app.fragments.HideObjectFragmentDirections
import com.selberix.app.helpers.AppUtils

/**
 * Shows the new room's ID. Continue closes the dialog and, when goToLobby is set, opens the lobby
 * of that room from the hide-object screen.
 */
class ShowRoomIdDialog(roomId: String = "", goToLobby: Boolean = false) : BaseDialogFragment() {

    init {
        // Kept in the arguments, which a dialog that the system makes again gets back.
        arguments = bundleOf("roomId" to roomId, "goToLobby" to goToLobby)
    }

    companion object {
        fun newInstance(roomId: String, goToLobby: Boolean) = ShowRoomIdDialog(roomId, goToLobby)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_show_room_id, container, false)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog's window exists only by then. The width fills
        // the screen and the height follows the layout.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With a transparent window background, only the layout's own drawing shows around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! holds because init always puts roomId into the arguments. The no-argument form
        // stores an empty ID, and it is shown as it is.
        val roomId = requireArguments().getString("roomId")!!
        view.findViewById<TextView>(R.id.tvRoomId).text = roomId

        view.findViewById<Button>(R.id.btnContinue).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            dismiss()
            // The action starts from the hide-object destination, so goToLobby may only be true
            // while that screen is current. The lobby gets roomId as its argument.
            if (requireArguments().getBoolean("goToLobby")) {
                findNavController().navigate(HideObjectFragmentDirections
                    .actionHideObjectFragmentToLobbyPlayersFragment(roomId))
            }
        }
    }
}
