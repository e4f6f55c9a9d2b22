/*
 * Wraps the default shared preferences of App.instance with typed read, write and remove calls,
 * one key at a time.
 */
package com.selberix.app.helpers

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.selberix.app.App

/**
 * Reads and writes single values in the app's default shared preferences.
 */
object SharedPrefUtils {

    /**
     * As a getter, this reads App.instance on each call, not once when the object is first
     * touched.
     */
    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.instance)

    fun readBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    /**
     * apply updates memory at once and writes to disk in the background. A read right after sees
     * the new value.
     */
    fun writeBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun readString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun writeString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun readInteger(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun writeInteger(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
