/*
 * Builds the navigation request from the final results screen to the main menu, packing one
 * boolean flag into a Bundle under the key "isFromFinalFragment" along with the action id.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selberix.app.R

class FinalResultsFragmentDirections private constructor() {
  private data class ActionFinalResultsFragmentToMainMenuFragment(
    val isFromFinalFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_finalResultsFragment_to_mainMenuFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isFromFinalFragment", this.isFromFinalFragment)
      return result
    }
  }

  companion object {
    /**
     * Callers only get the NavDirections interface, and the flag is false when the argument is
     * left out.
     */
    fun actionFinalResultsFragmentToMainMenuFragment(isFromFinalFragment: Boolean = false):
        NavDirections = ActionFinalResultsFragmentToMainMenuFragment(isFromFinalFragment)
  }
}
