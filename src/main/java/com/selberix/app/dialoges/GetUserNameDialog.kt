package com.selberix.app.dialoges

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.selberix.app.R
import com.selberix.app.helpers.AppUtils

/**
 * Edits the player's name on the profile. A blank name is refused with a message; a valid one goes
 * to the listener, which saves it, and the dialog closes.
 */
open class GetUserNameDialog(private val getUserNameDialogInterface: GetUserNameDialogInterface? = null) :
    BaseDialogFragment() {

    companion object {
        fun newInstance(getUserNameDialogInterface: GetUserNameDialogInterface) =
            GetUserNameDialog(getUserNameDialogInterface)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_user_name, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            val name = view.findViewById<EditText>(R.id.etName).text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(requireContext(), R.string.name_is_empty, Toast.LENGTH_SHORT).show()
            } else {
                onNameEntered(name)
            }
        }
    }

    open fun onNameEntered(name: String) {
        // A dialog that the system makes again has no listener: the fragment that showed it is one.
        (getUserNameDialogInterface ?: parentFragment as GetUserNameDialogInterface).onDoneClicked(name)
        dismiss()
    }
}
