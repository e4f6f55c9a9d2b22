/*
 * Provides two navigation requests out of the find-object screen. One goes to the main menu with
 * the boolean isFromFinalFragment, and the other goes to the final results screen with roomId and
 * the boolean isTimeOut. Each getArguments call builds a new Bundle from the stored fields.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selberix.app.R

class FindObjectFragmentDirections private constructor() {
  private data class ActionFindObjectFragmentToMainMenuFragment(
    val isFromFinalFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_findObjectFragment_to_mainMenuFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isFromFinalFragment", this.isFromFinalFragment)
      return result
    }
  }

  /**
   * roomId has no default and must always be passed, while isTimeOut stays false unless the caller
   * sets it.
   */
  private data class ActionFindObjectFragmentToFinalResultsFragment(
    val roomId: String,
    val isTimeOut: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_findObjectFragment_to_finalResultsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("roomId", this.roomId)
      result.putBoolean("isTimeOut", this.isTimeOut)
      return result
    }
  }

  companion object {
    /**
     * Like the matching action from the final results screen, this flag defaults to false.
     */
    fun actionFindObjectFragmentToMainMenuFragment(isFromFinalFragment: Boolean = false):
        NavDirections = ActionFindObjectFragmentToMainMenuFragment(isFromFinalFragment)

    fun actionFindObjectFragmentToFinalResultsFragment(roomId: String, isTimeOut: Boolean =
        false): NavDirections = ActionFindObjectFragmentToFinalResultsFragment(roomId, isTimeOut)
  }
}
