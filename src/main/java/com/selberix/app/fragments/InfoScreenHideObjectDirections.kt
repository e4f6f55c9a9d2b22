/*
 * Supplies the navigation action from the hide-object info screen to the challenge-friends info
 * screen, which takes no arguments.
 */
package com.selberix.app.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selberix.app.R

class InfoScreenHideObjectDirections private constructor() {
  companion object {
    fun actionInfoScreenHideObjectToInfoScreenChallengeFriends(): NavDirections =
        ActionOnlyNavDirections(R.id.action_infoScreenHideObject_to_infoScreenChallengeFriends)
  }
}
