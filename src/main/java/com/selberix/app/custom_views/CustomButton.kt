/*
 * Hands any click listener straight to the standard button and adds no behaviour of its own.
 */
package com.selberix.app.custom_views

import android.content.Context

import androidx.appcompat.widget.AppCompatButton

class CustomButton(context: Context) : AppCompatButton(context) {
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

    }
}
