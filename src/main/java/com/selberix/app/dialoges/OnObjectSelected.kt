/*
 * Callback that hands a selected item's integer value to a listener.
 */
package com.selberix.app.dialoges

interface OnObjectSelected {
    fun onItemSelected(value: Int)
}
