/*
 * Dialog where the user picks a challenge length on a seek bar and goes on to the hide-object
 * screen. Each seek step is five minutes: progress p is shown and sent as (p + 1) * 5. Next logs
 * the chosen step, navigates from the main menu with the minutes and dismisses the dialog.
 * isAlreadyNavigating blocks repeat taps until onResume clears it. When the window regains focus,
 * the activity is put back into immersive full screen with the screen kept on.
 */
package com.selberix.app.dialoges

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController

import com.selberix.app.R
import com.selberix.app.databinding.DialogSetDurationBinding
import com.selberix.app.fragments.MainMenuFragmentDirections
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.logCreateChallengeFifteenMin
import com.selberix.app.helpers.logCreateChallengeFiveMin
import com.selberix.app.helpers.logCreateChallengeTenMin
import com.selberix.app.helpers.logCreateChallengeTwentyMin

class SetDurationDialog : BaseDialogFragment(),
    ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * Set by the first Next tap and cleared only in onResume, so a double tap navigates once. It
     * also stays set if navigation throws.
     */
    private var isAlreadyNavigating: Boolean = false

    companion object {
        fun newInstance(
        ) = SetDurationDialog()
    }

    /**
     * Only inflates the layout; onViewCreated attaches the listeners.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogSetDurationBinding.inflate(inflater)

        return binding.root
    }

    /**
     * Full width, content height and a transparent window background, so only the layout's own
     * drawing shows.
     */
    override fun onStart() {
        super.onStart()
        dialog?.also {
            it.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        dialog?.also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Asks for a non-focusable window before showing; if the dialog does not exist yet, the safe
     * call does nothing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        super.show(manager, tag)
    }

    /**
     * Maps progress 0 to 3 to the five, ten, fifteen and twenty minute events; any other value
     * logs nothing.
     */
    private fun logDuration(position: Int) {
        when(position){
            0 -> logCreateChallengeFiveMin()
            1 -> logCreateChallengeTenMin()
            2 -> logCreateChallengeFifteenMin()
            3 -> logCreateChallengeTwentyMin()
        }
    }

    override fun onResume() {
        super.onResume()
        isAlreadyNavigating = false
    }

    /**
     * The body is empty and super is not called, so nothing from this dialog is written to the
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.ibNext).setOnClickListener() {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            logDuration(requireView().findViewById<SeekBar>(R.id.seekBar).progress)
            // Reset on every tap, before the guard, so this runs even when navigation is skipped.
            AppUtils.IS_INTERSTENTIAL_ADS_ALREADY_LOADED = false


            if (!isAlreadyNavigating) {
                isAlreadyNavigating = true

                try {
                    // Example: progress 2 sends (2 + 1) * 5 = 15. The action starts at the main
                    // menu, so from any other destination navigate throws; the exception is
                    // printed and the dialog stays open.
                    findNavController().navigate(
                        MainMenuFragmentDirections.actionMainMenuFragmentToHideObjectFragment(
                            (requireView().findViewById<SeekBar>(R.id.seekBar).progress + 1) * 5
                        )
                    )
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iVCross).setOnClickListener() {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            dismiss()
        }

        requireView().findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updates the label live: progress 0 gives 5 and progress 3 gives 20.
                requireView().findViewById<TextView>(R.id.tvDuration).text = ((progress + 1) * 5).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * Copies activity into a local so the null check and the later uses see the same value.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val activity  = activity

        if (hasFocus && activity != null) {
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }
}
