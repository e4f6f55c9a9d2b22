package com.selberix.app.dialoges

/**
 * GetUserNameDialog calls this with the entered name, trimmed and never empty.
 */
interface GetUserNameDialogInterface {

    fun onDoneClicked(value: String)
}
