/*
 * Bottom sheet that offers the camera or the gallery as an image source and passes the choice to
 * an AddPhotoSelectedItemListener. The listener comes from the constructor or, when that is null,
 * from the parent fragment. onCreateView keeps the window unfocusable while it is added, copies
 * the activity's system UI flags onto it, and clears the flag once it is shown, so the sheet can
 * take input.
 */
package com.selberix.app.dialoges

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selberix.app.databinding.DialogImageSourceBinding
import com.selberix.app.helpers.AppUtils

class SelectImageSourceDialog(private val listener: AddPhotoSelectedItemListener? = null): BottomSheetDialogFragment() {
    // A sheet that the system makes again has no listener: the fragment that showed it is one.
    private val addPhotoSelectedItemListener get() = listener ?: parentFragment as AddPhotoSelectedItemListener

    companion object {
        fun newInstance(addPhotoSelectedItemListener: AddPhotoSelectedItemListener)= SelectImageSourceDialog(addPhotoSelectedItemListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates its dialog before onCreateView, so the non-null assertions hold
        // here.
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        dialog!!.window!!.decorView.systemUiVisibility =
            requireActivity().window.decorView.systemUiVisibility

        // No try/catch here, so an exception from requireActivity or updateViewLayout propagates.
        dialog!!.setOnShowListener {
            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val manager = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            manager.updateViewLayout(dialog!!.window!!.decorView, dialog!!.window!!.attributes)
        }

        val binding = DialogImageSourceBinding.inflate(inflater)

        // Each row plays the click feedback first and then calls the listener. The getter is
        // resolved at tap time, so a missing parent fragment, or one that does not implement the
        // interface, makes the cast throw here.
        binding.rlTakePicture.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            addPhotoSelectedItemListener.onCameraOptionSelected()
        }

        binding.rlChooseFromGallery.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            addPhotoSelectedItemListener.onGalleryOptionSelected()
        }

        return binding.root
    }

    /**
     * The safe calls skip both flag steps while the dialog has not been created. super.show only
     * commits a transaction, so the dialog is created later.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show(manager, tag)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

}
