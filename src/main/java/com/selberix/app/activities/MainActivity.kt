package com.selberix.app.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.selberix.app.R
import com.selberix.app.databinding.ActivityMainBinding
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.storage_manager.StorageManager
import java.util.Locale

/**
 * Hosts the navigation graph (the splash screen first) in a full-screen window.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved language is applied before any fragment or view is made, on every start and
        // after each recreate.
        SharedPrefUtils.readString(StorageManager.SAVED_LOCALE, null)?.let { applyLocale(Locale(it)) }
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        hideSystemUI()
    }

    /**
     * Applies locale to the app and this activity, then recreates the activity so the screen in
     * front shows it too. The recreate is posted, and the navigation back stack is saved and
     * restored with it, so a navigation made right after this call is the screen that comes back.
     */
    fun updateLocale(locale: Locale) {
        applyLocale(locale)
        recreate()
    }

    private fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        for (res in listOf(applicationContext.resources, resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            res.updateConfiguration(config, res.displayMetrics)
        }
    }

    /** Hides the status and navigation bars; a swipe shows them for a moment. */
    fun hideSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /** Tells the player that every object is found, shown just before the move to the results. */
    fun dialogToShow() {
        Toast.makeText(this, R.string.all_objects_found, Toast.LENGTH_SHORT).show()
    }
}
