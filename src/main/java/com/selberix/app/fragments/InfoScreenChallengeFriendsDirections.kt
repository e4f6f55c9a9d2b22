/*
 * Supplies the navigation request from this info screen to the find-hidden-objects info screen,
 * which carries only the action id and no arguments.
 */
package com.selberix.app.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selberix.app.R

class InfoScreenChallengeFriendsDirections private constructor() {
  companion object {
    fun actionInfoScreenChallengeFriendsToInfoScreenFindHiddenObjects(): NavDirections =
        ActionOnlyNavDirections(R.id.action_infoScreenChallengeFriends_to_infoScreenFindHiddenObjects)
  }
}
