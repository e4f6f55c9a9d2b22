/*
 * Converts the room id argument between a Bundle and a typed object. toBundle writes it under the
 * key "roomId", and fromBundle reads the same key back, throwing IllegalArgumentException when the
 * key is missing or holds null.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class LobbyPlayersFragmentArgs(
  val roomId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("roomId", this.roomId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LobbyPlayersFragmentArgs {
      bundle.setClassLoader(LobbyPlayersFragmentArgs::class.java.classLoader)
      val __roomId : String?
      if (bundle.containsKey("roomId")) {
        __roomId = bundle.getString("roomId")
        // A key that is present but null fails too, because roomId is non-null and has no default
        // to fall back on.
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      return LobbyPlayersFragmentArgs(__roomId)
    }
  }
}
