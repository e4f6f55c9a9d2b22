package com.selberix.app.helpers

import android.app.Dialog
import android.content.Context

/**
 * The progress dialog BaseFragment keeps a place for; no screen shows one yet.
 */
class CustomProgressDialog(context: Context) : Dialog(context)
