/*
 * Creates the navigation request from the hide-object screen to the lobby players screen. It
 * stores the required roomId and writes it into a new Bundle under the key "roomId" each time
 * arguments are requested.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selberix.app.R

class HideObjectFragmentDirections private constructor() {
  private data class ActionHideObjectFragmentToLobbyPlayersFragment(
    val roomId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_hideObjectFragment_to_lobbyPlayersFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("roomId", this.roomId)
      return result
    }
  }

  companion object {
    fun actionHideObjectFragmentToLobbyPlayersFragment(roomId: String): NavDirections =
        ActionHideObjectFragmentToLobbyPlayersFragment(roomId)
  }
}
