/*
 * Carries one boolean navigation argument for the main menu destination, packing it into a Bundle
 * and reading it back. When the key is absent, fromBundle falls back to false, the same as the
 * constructor default, so a round trip through toBundle restores the value.
 */
package com.selberix.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MainMenuFragmentArgs(val isFromFinalFragment: Boolean=false) : NavArgs {
    
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key string must match the one fromBundle checks and reads.
        result.putBoolean("isFromFinalFragment", this.isFromFinalFragment)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainMenuFragmentArgs {
            bundle.setClassLoader(MainMenuFragmentArgs::class.java.classLoader)
            val __isFromFinalFragment : Boolean
            if (bundle.containsKey("isFromFinalFragment")) {
                __isFromFinalFragment = bundle.getBoolean("isFromFinalFragment")
            } else {
                __isFromFinalFragment = false
            }
            return MainMenuFragmentArgs(__isFromFinalFragment)
        }
    }
}
