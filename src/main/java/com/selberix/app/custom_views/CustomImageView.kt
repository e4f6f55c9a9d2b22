package com.selberix.app.custom_views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.selberix.app.helpers.AppUtils

class CustomImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(
    context, attrs
) {
    /**
     * Each click plays the button feedback and then the object-collect feedback before the
     * listener runs.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l?.let { listener ->
            OnClickListener { view ->
                AppUtils.apply {
                    playButtonClickedAndVibrate(context)
                    playObjectCollectAndVibrate(context)
                }
                listener.onClick(view)
            }
        })
    }
}
