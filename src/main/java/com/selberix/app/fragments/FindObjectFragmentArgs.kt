/*
 * Moves the two required string arguments, name and roomId, between a Bundle and a typed object.
 * toBundle writes both under their own keys, and fromBundle reads them back and rejects any Bundle
 * that lacks either one.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FindObjectFragmentArgs(
  val name: String,
  val roomId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("name", this.name)
    result.putString("roomId", this.roomId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FindObjectFragmentArgs {
      bundle.setClassLoader(FindObjectFragmentArgs::class.java.classLoader)
      // A key that is present but mapped to null fails just like a missing key, so the returned
      // object never holds null. Because name is checked before roomId, a Bundle missing both
      // reports name.
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (bundle.containsKey("roomId")) {
        __roomId = bundle.getString("roomId")
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      return FindObjectFragmentArgs(__name, __roomId)
    }
  }
}
