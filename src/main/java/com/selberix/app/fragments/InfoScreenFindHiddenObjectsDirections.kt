/*
 * Builds the navigation action from the hidden-objects info screen to the main menu, carrying one
 * Boolean that defaults to false when the caller omits it.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selberix.app.R

class InfoScreenFindHiddenObjectsDirections private constructor() {
  private data class ActionInfoScreenFindHiddenObjectsToMainMenuFragment(
    val isFromFinalFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_infoScreenFindHiddenObjects_to_mainMenuFragment

    /**
     * Builds a new Bundle on each call, holding only the isFromFinalFragment flag.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isFromFinalFragment", this.isFromFinalFragment)
      return result
    }
  }

  companion object {
    fun actionInfoScreenFindHiddenObjectsToMainMenuFragment(isFromFinalFragment: Boolean = false):
        NavDirections = ActionInfoScreenFindHiddenObjectsToMainMenuFragment(isFromFinalFragment)
  }
}
