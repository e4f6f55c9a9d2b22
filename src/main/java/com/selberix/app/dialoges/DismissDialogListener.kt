/*
 * Callback that a dialog calls on its host just before closing itself.
 */
package com.selberix.app.dialoges

interface DismissDialogListener {

    fun dismissDialog()
}
