/*
 * Shows the splash layout and sends the user on three seconds after each resume. On the first
 * launch it clears the first-time flag, switches to Arabic and opens the info screen; on later
 * launches it opens the main menu. The navigation is posted to a handler that onPause clears, so
 * leaving the screen first cancels it.
 */
package com.selberix.app.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.helpers.SharedPrefUtils
import java.util.Locale

class SplashFragment : BaseFragment() {
    /**
     * Created with the fragment, so it posts to the looper of the thread that built it.
     */
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    /**
     * This runs on every resume, so coming back to this screen schedules the delayed navigation
     * again; onPause drops the one not yet run.
     */
    override fun onResume() {
        super.onResume()

        setFirebaseStorageManager()

        // Local to this resume, so it guards only the one runnable posted below, not runnables
        // from earlier resumes.
        var isAlreadyCalled = false
        try {
            handler.postDelayed({
                try {
                    if (!isAlreadyCalled) {
                        isAlreadyCalled = true
                        // The flag reads true when it was never written, so a fresh install takes
                        // this branch once; writing false first keeps later launches out of it.
                        if (SharedPrefUtils.readBoolean(
                                "key_is_first_time",
                                true
                            )
                        ) {
                            SharedPrefUtils.writeBoolean(
                                "key_is_first_time",
                                false
                            )
                            (requireActivity() as MainActivity).updateLocale(Locale("ar"))
                            SharedPrefUtils.writeString("saved_locale", "ar")
                            navigate(
                                SplashFragmentDirections.actionSplashFragmentToInfoScreenHideObject(
                                )
                            )
                        } else {
                            navigate(
                                SplashFragmentDirections.actionSplashFragmentToMainMenuFragment()
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Errors while navigating, such as requireActivity throwing after the fragment
                    // was detached, are printed and ignored.
                    e.printStackTrace()
                }

            }, 3000L)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    private fun setFirebaseStorageManager() {
    }
}
