package com.selberix.app

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.selberix.app.activities.MainActivity
import com.selberix.app.helpers.SharedPrefUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Shared steps of the tests: clean in-memory services, the app started, the looper run. */

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Empties the database, storage and recorded events that outlive one test in the sandbox. */
fun resetServices() {
    FirebaseDatabase.clearInMemory()
    FirebaseStorage.clearInMemory()
    FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.clear()
}

/**
 * Starts MainActivity as a later launch (no onboarding) with the camera allowed: the main menu after
 * [millis], by default once its delayed intro and banner work (which uses its view) has run.
 */
fun startOnMainMenu(millis: Long = 4500): ActivityController<MainActivity> {
    resetServices()
    SharedPrefUtils.writeBoolean("key_is_first_time", false)
    shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle(millis)
    return controller
}

val ActivityController<MainActivity>.navController
    get() = Navigation.findNavController(get(), R.id.nav_host_fragment)

/** The fragment shown by the nav host now. */
val ActivityController<MainActivity>.screen: Fragment
    get() = get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.first()

fun Fragment.click(id: Int) {
    requireView().findViewById<View>(id).performClick()
    idle()
}
