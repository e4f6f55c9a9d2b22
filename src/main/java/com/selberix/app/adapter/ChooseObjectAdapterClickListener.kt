/*
 * Receives ChooseObjectAdapter taps; the argument is the tapped item's id.
 */
package com.selberix.app.adapter

interface ChooseObjectAdapterClickListener {
    fun onItemSelected(position:Int)
}
