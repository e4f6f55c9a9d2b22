package com.selberix.app

import android.app.Application
import android.provider.Settings
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.selberix.app.storage_manager.StorageManager
import timber.log.Timber
import java.util.UUID

/**
 * The application: sets up logging, Firebase (its settings come from the string resources
 * google_app_id, google_api_key, ...), analytics and the shared StorageManager.
 */
class App : Application() {

    /** ANDROID_ID, or a random id where the host has none. */
    var deviceID: String? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A second App in the same process (a test host) keeps the one tree already planted.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        deviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            ?: UUID.randomUUID().toString()
        // Returns the default app when it already exists, so this never initialises it twice.
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        storageInstance = StorageManager(this)
    }

    companion object {
        lateinit var instance: App
        lateinit var storageInstance: StorageManager
    }
}
