package com.selberix.app.dialoges

/**
 * ExitChallengeDialog calls this when the player confirms with Proceed.
 */
interface ExitChallengeListener {

    fun onProceedClicked()
}
