package com.selberix.app.dialoges

import com.selberix.app.helpers.SharedPrefUtils

/**
 * Asks for the player's name before joining a room. A blank name is refused with a message; a
 * valid one is saved under key_name and the room ID dialog opens in its place, as the join flow
 * does when a name is already saved. The parent fragment is the room ID dialog's listener.
 */
class UserNameDialog : GetUserNameDialog(null) {

    companion object {
        fun newInstance() = UserNameDialog()
    }

    override fun onNameEntered(name: String) {
        SharedPrefUtils.writeString("key_name", name)
        dismiss()
        EnterRoomIdDialog.newInstance(name, parentFragment as DismissDialogListener)
            .show(parentFragmentManager, EnterRoomIdDialog::class.java.name)
    }
}
