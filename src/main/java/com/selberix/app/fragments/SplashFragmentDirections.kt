/*
 * Builds the navigation actions out of the splash screen: the info-screen action carries no
 * arguments, while the main-menu action puts an isFromFinalFragment flag, false by default, into
 * its argument bundle.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selberix.app.R

class SplashFragmentDirections private constructor() {
  /**
   * A data class, so directions with equal flags compare equal; getArguments writes the flag even
   * when it is false.
   */
  private data class ActionSplashFragmentToMainMenuFragment(
    val isFromFinalFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_splashFragment_to_mainMenuFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isFromFinalFragment", this.isFromFinalFragment)
      return result
    }
  }

  companion object {
    fun actionSplashFragmentToInfoScreenHideObject(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_infoScreenHideObject)

    fun actionSplashFragmentToMainMenuFragment(isFromFinalFragment: Boolean = false): NavDirections
        = ActionSplashFragmentToMainMenuFragment(isFromFinalFragment)
  }
}
