/*
 * Asks for a room code in an OTP-style field and then opens the find-object screen with that code
 * and the user's name. A complete code stores roomID and sets canNavigate. Any later edit clears
 * canNavigate until the code is complete again. Next does nothing unless canNavigate is true.
 * Otherwise it tells the DismissDialogListener, closes the dialog and navigates. The paste icon
 * fills the field from the clipboard, and the cross icon only closes the dialog.
 */
package com.selberix.app.dialoges

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.navigation.fragment.findNavController

import com.selberix.app.R
import com.selberix.app.fragments.MainMenuFragmentDirections
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.SharedPrefUtils

import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView

/**
 * The default name is read from preferences and trimmed when the dialog is built; !! throws if the
 * stored value is null.
 */
class EnterRoomIdDialog(
    private var userName: String = SharedPrefUtils.readString("key_name", "")!!.trim(),
    private val listener: DismissDialogListener? = null
) : BaseDialogFragment() {
    // A dialog that the system makes again has the saved name, and the fragment that showed it
    // is its listener.
    private val dismissDialog get() = listener ?: parentFragment as DismissDialogListener

    companion object {
        fun newInstance(
            userName: String,
            dismissDialog: DismissDialogListener
            ) =
            EnterRoomIdDialog(userName, dismissDialog)

    }

    /**
     * Holds the last complete code, which is stale after an edit until canNavigate is set again.
     */
    var roomID: String = ""
    /**
     * The only gate for Next; it is true only between a complete code and the next edit.
     */
    var canNavigate = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_enter_room_id, container, false)
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    override fun onStart() {
        super.onStart()
        makeDialogTransparent()
    }

    private fun makeDialogTransparent() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both callbacks come from the OTP view, and an edit clears the flag that a completion
        // sets.
        requireView().findViewById<OtpTextView>(R.id.otpView).otpListener =
            object : OTPListener {
                override fun onInteractionListener() {
                    canNavigate = false
                }

                override fun onOTPComplete(otp: String) {
                    canNavigate = true
                    roomID = otp
                }
            }
        requireView().findViewById<Button>(R.id.ibNext).setOnClickListener {
            if (isAdded)
                AppUtils.playButtonClickedAndVibrate(requireActivity())

            if (canNavigate) {
                // The host is told before the dialog closes, and navigation happens after dismiss.
                dismissDialog.dismissDialog()
                dismiss()
                // A failed navigation is only printed, which leaves the dialog closed and the user
                // on the same screen.
                try {
                    // The action belongs to the main menu, so navigate throws unless the current
                    // destination is that fragment.
                    val direction = MainMenuFragmentDirections.actionMainMenuFragmentToFindObjectFragment(userName, roomID)
                    findNavController().navigate(direction)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            if (isAdded){
                AppUtils.playButtonClickedAndVibrate(requireActivity())
                dismiss()
            }
        }

        // Unlike Next, the clipboard is read even when the fragment is not added, and
        // requireActivity then throws.
        requireView().findViewById<ImageView>(R.id.ivPaste).setOnClickListener {
            if (isAdded)
                AppUtils.playButtonClickedAndVibrate(requireActivity())
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the first clip item is used; a missing clip or a non-text item leaves the field
            // as it was.
            val pasteData = clipboard.primaryClip?.getItemAt(0)?.text
            pasteData?.let { requireView().findViewById<OtpTextView>(R.id.otpView).setOTP(it.toString()) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }
}
