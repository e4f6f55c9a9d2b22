/*
 * Holds the two navigation arguments for the results screen and converts them to and from a Bundle
 * under the keys roomId and isTimeOut.
 */
package com.selberix.app.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class FinalResultsFragmentArgs(
  val roomId: String,
  val isTimeOut: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("roomId", this.roomId)
    result.putBoolean("isTimeOut", this.isTimeOut)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FinalResultsFragmentArgs {
      // Set so the bundle reads its contents with this class's class loader.
      bundle.classLoader = FinalResultsFragmentArgs::class.java.classLoader
      val __roomId : String?
      if (bundle.containsKey("roomId")) {
        __roomId = bundle.getString("roomId")
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __isTimeOut : Boolean
      __isTimeOut = if (bundle.containsKey("isTimeOut")) {
        bundle.getBoolean("isTimeOut")
      } else {
        false
      }
      return FinalResultsFragmentArgs(__roomId, __isTimeOut)
    }
  }
}
