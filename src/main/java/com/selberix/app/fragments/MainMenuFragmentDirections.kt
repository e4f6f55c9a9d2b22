/*
 * Builds NavDirections objects for each navigation action leaving the main menu destination,
 * pairing an action id from R.id with a Bundle of that action's arguments. Callers go only through
 * the companion factory functions. Actions without arguments get ActionOnlyNavDirections, while
 * the three actions with parameters are private data classes whose getArguments builds a fresh
 * Bundle on every call. The private constructor keeps the outer class from being instantiated.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selberix.app.R

class MainMenuFragmentDirections private constructor() {
    /**
     * Puts gameDuration into the Bundle as an Int under the key "gameDuration". As a data class,
     * two instances with the same duration compare equal.
     */
    private data class ActionMainMenuFragmentToHideObjectFragment(val gameDuration: Int) : NavDirections {
        override fun getActionId(): Int = R.id.action_mainMenuFragment_to_hideObjectFragment
        
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("gameDuration", this.gameDuration)
            return result
        }
    }

    /**
     * Both strings go into the Bundle under keys that repeat the property names, so the receiving
     * destination must read "name" and "roomId".
     */
    private data class ActionMainMenuFragmentToFindObjectFragment(
        val name: String,
        val roomId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mainMenuFragment_to_findObjectFragment
        
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("name", this.name)
            result.putString("roomId", this.roomId)
            return result
        }
    }

    /**
     * Passes only the room id under "roomId", the same key the find-object action uses.
     */
    private data class ActionMainMenuFragmentToLobbyPlayersFragment(val roomId: String) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_mainMenuFragment_to_lobbyPlayersFragment
        
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("roomId", this.roomId)
            return result
        }
    }

    companion object {
        /**
         * Action-only directions carry an empty argument Bundle, so the store and profile
         * destinations get no arguments from here.
         */
        fun actionMainMenuFragmentToStoreFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainMenuFragment_to_storeFragment)

        fun actionMainMenuFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainMenuFragment_to_profileFragment)

        fun actionMainMenuFragmentToHideObjectFragment(gameDuration: Int): NavDirections =
            ActionMainMenuFragmentToHideObjectFragment(gameDuration)

        fun actionMainMenuFragmentToFindObjectFragment(name: String, roomId: String):
                NavDirections =
            ActionMainMenuFragmentToFindObjectFragment(name, roomId)

        fun actionMainMenuFragmentToLobbyPlayersFragment(roomId: String): NavDirections =
            ActionMainMenuFragmentToLobbyPlayersFragment(roomId)
    }
}
