/*
 * Converts the single required integer argument gameDuration between a Bundle and a typed object.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class HideObjectFragmentArgs(
  val gameDuration: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("gameDuration", this.gameDuration)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HideObjectFragmentArgs {
      bundle.setClassLoader(HideObjectFragmentArgs::class.java.classLoader)
      val __gameDuration : Int
      // The key is checked first because getInt returns 0 for a missing key, which would look the
      // same as a real duration of 0, so a missing key throws instead.
      if (bundle.containsKey("gameDuration")) {
        __gameDuration = bundle.getInt("gameDuration")
      } else {
        throw IllegalArgumentException("Required argument \"gameDuration\" is missing and does not have an android:defaultValue")
      }
      return HideObjectFragmentArgs(__gameDuration)
    }
  }
}
