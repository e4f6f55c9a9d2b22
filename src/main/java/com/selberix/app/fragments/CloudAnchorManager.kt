package com.selberix.app.fragments

import android.os.SystemClock
import com.google.ar.core.Anchor
import com.google.ar.core.Session
import com.google.ar.sceneform.ux.ArFragment
import timber.log.Timber

/**
 * Resolves cloud anchors on the AR session. onUpdate, called on every frame, polls the anchors
 * still resolving and hands each resolved one to its listener; one that fails is dropped.
 */
class CloudAnchorManager {

    interface CloudAnchorResolveListener {
        fun onCloudTaskComplete(anchor: Anchor?)

        /** Called once when anchors are still resolving RESOLVE_MESSAGE_DELAY_MS after the start. */
        fun onShowResolveMessage()
    }

    private var session: Session? = null
    private val pendingAnchors = HashMap<Anchor, CloudAnchorResolveListener>()
    private var deadlineForMessageMillis = 0L

    fun setSession(session: Session?) {
        this.session = session
    }

    /** Does nothing without a session. startTimeMillis is on the SystemClock.uptimeMillis() clock. */
    fun resolveCloudAnchor(anchorId: String?, listener: CloudAnchorResolveListener, startTimeMillis: Long) {
        val anchor = session?.resolveCloudAnchor(anchorId) ?: return
        pendingAnchors[anchor] = listener
        deadlineForMessageMillis = startTimeMillis + RESOLVE_MESSAGE_DELAY_MS
    }

    /** arFragment is the caller's AR view; the states polled are the anchors' own. */
    fun onUpdate(arFragment: ArFragment?) {
        val finished = pendingAnchors.filterKeys { it.cloudAnchorState == Anchor.CloudAnchorState.SUCCESS || it.cloudAnchorState.isError }
        finished.keys.forEach { pendingAnchors.remove(it) }
        finished.forEach { (anchor, listener) ->
            if (anchor.cloudAnchorState.isError) Timber.w("Resolving cloud anchor failed: %s", anchor.cloudAnchorState)
            else listener.onCloudTaskComplete(anchor)
        }
        if (deadlineForMessageMillis > 0 && SystemClock.uptimeMillis() > deadlineForMessageMillis && pendingAnchors.isNotEmpty()) {
            deadlineForMessageMillis = 0
            pendingAnchors.values.toSet().forEach { it.onShowResolveMessage() }
        }
    }

    companion object {
        private const val RESOLVE_MESSAGE_DELAY_MS = 10000L
    }
}
