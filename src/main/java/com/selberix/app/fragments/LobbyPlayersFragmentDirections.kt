/*
 * Builds navigation actions that leave the lobby players screen. Companion factories return
 * NavDirections objects, each pairing a fixed action id with an argument Bundle. The
 * view-game-objects action carries no arguments. The main-menu and final-results actions keep
 * their values in private data classes and write them into a new Bundle on every getArguments
 * call. Boolean flags default to false when callers omit them.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selberix.app.R

class LobbyPlayersFragmentDirections private constructor() {
  companion object {
    fun actionLobbyPlayersFragmentToMainMenuFragment(isFromFinalFragment: Boolean =
        false): NavDirections =
        ActionLobbyPlayersFragmentToMainMenuFragment(isFromFinalFragment)

    fun actionLobbyPlayersFragmentToViewGameObjectsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lobbyPlayersFragment_to_viewGameObjectsFragment)

    fun actionLobbyPlayersFragmentToFinalResultsFragment(roomId: String, isTimeOut: Boolean =
        false): NavDirections = ActionLobbyPlayersFragmentToFinalResultsFragment(roomId, isTimeOut)
  }

  private data class ActionLobbyPlayersFragmentToMainMenuFragment(
    val isFromFinalFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_lobbyPlayersFragment_to_mainMenuFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isFromFinalFragment", this.isFromFinalFragment)
      return result
    }
  }

  private data class ActionLobbyPlayersFragmentToFinalResultsFragment(
    val roomId: String,
    val isTimeOut: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_lobbyPlayersFragment_to_finalResultsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Both keys are always written, so the destination gets isTimeOut even when the caller left
      // it at its false default.
      result.putString("roomId", this.roomId)
      result.putBoolean("isTimeOut", this.isTimeOut)
      return result
    }
  }
}
