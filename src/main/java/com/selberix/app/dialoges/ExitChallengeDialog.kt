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

import com.selberix.app.R
import com.selberix.app.helpers.AppUtils

/**
 * Asks for confirmation with the given title and message. Proceed closes the dialog and then tells
 * the listener; Cancel only closes it.
 */
class ExitChallengeDialog(
    private val listener: ExitChallengeListener? = null,
    title: String = "",
    message: String = ""
) : BaseDialogFragment() {

    init {
        // Kept in the arguments, which a dialog that the system makes again gets back.
        arguments = bundleOf("title" to title, "message" to message)
    }

    // A dialog that the system makes again has no listener: the fragment that showed it is one.
    private val exitChallengeListener get() = listener ?: parentFragment as ExitChallengeListener

    companion object {
        fun newInstance(
            exitChallengeListener: ExitChallengeListener,
            title: String,
            message: String
        ) = ExitChallengeDialog(exitChallengeListener, title, message)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_exit_challenge, container, false)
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
        view.findViewById<TextView>(R.id.tvTitle).text = requireArguments().getString("title")
        view.findViewById<TextView>(R.id.tvMessage).text = requireArguments().getString("message")

        view.findViewById<Button>(R.id.btnProceed).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            dismiss()
            exitChallengeListener.onProceedClicked()
        }
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            dismiss()
        }
    }
}
