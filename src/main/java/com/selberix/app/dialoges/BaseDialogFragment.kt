/*
 * Dialog base that adds itself with a transaction that allows state loss, so calling show after
 * the host has saved its state does not throw, and only logs an IllegalStateException.
 */
package com.selberix.app.dialoges

import android.util.Log

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?){
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this,tag)
            // If the activity is later restored from its saved state, this commit may not be part
            // of it.
            transaction.commitAllowingStateLoss()
        }catch (exception: IllegalStateException){
            Log.d("ABSDIALOGFRAG","Exception",exception)
        }
    }
}
