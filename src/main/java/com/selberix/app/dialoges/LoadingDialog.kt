/*
 * Shows a loading dialog that cannot be cancelled, with a message, an optional tip and a cube
 * image that pulses between full and half size. Callers set message and tipMessage before the
 * dialog starts, because onStart copies them into the layout. onCreateView keeps the window
 * unfocusable while it is added and copies the activity's system UI flags onto it; the show
 * listener then clears that flag. The pulse is a loop: the end listener in scaleDown calls
 * scaleUp, and the end listener in scaleUp calls scaleDown, so the two calls alternate.
 */
package com.selberix.app.dialoges

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.selberix.app.R

class LoadingDialog : BaseDialogFragment() {
    /**
     * Each of these is set to the animator of the latest scaleUp or scaleDown run when that run
     * starts.
     */
    var scaleUpAnimator: Animator? = null
    var scaleDownAnimator: Animator? = null

    /**
     * Read only in onStart, so a change made after the dialog starts appears only at the next
     * start.
     */
    var message: String = ""
    var tittle: String = ""
    /**
     * Null hides the tip line, and any non-null value, even an empty one, shows it.
     */
    var tipMessage: String? = null


    companion object {
        fun newInstance(
        ): LoadingDialog {
            return LoadingDialog()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Keeps the dialog from taking focus while its window is added, and the next statement
        // gives it the activity's system UI flags so the bars stay as the activity set them.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        dialog!!.window!!.decorView.systemUiVisibility =
            requireActivity().window.decorView.systemUiVisibility

        // Once visible, the flag is cleared and updateViewLayout pushes the changed attributes to
        // the window so the dialog can take input; any exception is only printed and the dialog
        // stays up.
        dialog?.setOnShowListener {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            try {
                val manager = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                manager.updateViewLayout(dialog!!.window!!.decorView, dialog!!.window!!.attributes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return inflater.inflate(R.layout.dialog_loading, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height and not cancelable, so back or a tap outside does not close
        // it.
        dialog?.also {
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setCancelable(false)
        }

        dialog?.also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        requireView().findViewById<TextView>(R.id.tvMessage).text = message

        if (tipMessage != null) {
            requireView().findViewById<TextView>(R.id.tvTipMessage).text = tipMessage
            requireView().findViewById<TextView>(R.id.tvTipMessage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvTipMessage).visibility = View.GONE
        }

        // Restarts the pulse loop on every start.
        scaleDown()
    }

    /**
     * Grows the cube to scale 1 over 1000 ms, and withEndAction then starts a 1000 ms shrink to
     * 0.5; onAnimationEnd calls scaleUp. Every step goes through view?, so nothing animates once
     * the view is null.
     */
    fun scaleDown() {
        view?.findViewById<ImageView>(R.id.ivCube)?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(
            1000
        )?.withEndAction {
            view?.findViewById<ImageView>(R.id.ivCube)?.animate()?.scaleX(0.5f)?.scaleY(0.5f)?.setDuration(
                1000
            )
        }?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                scaleDownAnimator = animation
            }

            override fun onAnimationEnd(animation: Animator?) {
                scaleUp()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    /**
     * Shrinks the cube to 0.5 over 1000 ms, then returns it to 1, and its end listener calls
     * scaleDown, closing the loop.
     */
    fun scaleUp() {
        view?.findViewById<ImageView>(R.id.ivCube)?.animate()?.scaleX(0.5f)?.scaleY(0.5f)?.setDuration(
            1000
        )?.withEndAction {
            view?.findViewById<ImageView>(R.id.ivCube)?.animate()?.scaleX(1f)?.scaleY(
                1f
            )?.setDuration(1000)
        }?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                scaleUpAnimator = animation
            }

            override fun onAnimationEnd(animation: Animator?) {
                scaleDown()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }
}
