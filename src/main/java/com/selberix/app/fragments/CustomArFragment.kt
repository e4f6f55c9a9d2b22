/*
 * Turns on ARCore cloud anchor mode in the default Sceneform session config and keeps every other
 * setting from ArFragment.
 */
package com.selberix.app.fragments

import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.sceneform.ux.ArFragment

class CustomArFragment : ArFragment() {
    override fun getSessionConfiguration(session: Session): Config {
        val config = super.getSessionConfiguration(session)
        config.cloudAnchorMode = Config.CloudAnchorMode.ENABLED
        return config
    }
}
