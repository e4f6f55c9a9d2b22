/*
 * Shared base for the app's fragments: it hides the soft keyboard and guards navigation. If an
 * action is missing from the current destination, navigation goes to the graph instead of
 * throwing. When the window gains focus, it puts the activity into immersive full screen and keeps
 * the screen on. Subclasses call navigate, which hides the keyboard first.
 */
package com.selberix.app.fragments

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.selberix.app.R
import com.selberix.app.helpers.CustomProgressDialog

open class BaseFragment : Fragment(), ViewTreeObserver.OnWindowFocusChangeListener {

    private var progressDialog: CustomProgressDialog? = null

    /**
     * Does nothing when the fragment is null or detached, or when no view has focus; any exception
     * is printed and swallowed.
     */
    open fun hideSoftKeyboard(mFragment: Fragment?) {
        try {
            if (mFragment != null && mFragment.activity != null) {
                val view = mFragment.requireActivity().currentFocus
                if (view != null) {
                    val imm = mFragment.requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigate(destination: NavDirections) {
        val navController = findNavController()
        try {
            hideSoftKeyboard(this)
            // Calling navigate with directions whose action is not on the current destination
            // would throw, so in that case the graph id is navigated to instead.
            val destinationAction = navController.currentDestination
                ?.getAction(destination.actionId)
            if (destinationAction != null) {
                navController.navigate(destination)
            } else {
                findNavController().navigate(R.id.nav_graph)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val activity = activity
        // Runs only when focus is gained and the fragment is attached. The flags hide the status
        // and navigation bars, and IMMERSIVE_STICKY lets a swipe show them briefly before they
        // hide again.
        if (hasFocus) {
            if (activity != null) {
                val window: Window = activity.window
                val decorView = window.decorView
                val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                decorView.systemUiVisibility = uiOptions
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
