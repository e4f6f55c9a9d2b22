/*
 * Draws a center marker on the canvas it is given. It draws a green circle of radius 10 when
 * enabled is true and a gray "X" otherwise.
 */
package com.selberix.app.helpers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class PointerDrawable : Drawable() {

    private val paint = Paint()

    private val TAG = javaClass.name
    /**
     * A plain field: setting it does not call invalidateSelf, so the new look appears only on the
     * next redraw.
     */
    var enabled: Boolean = false


    override fun draw(canvas: Canvas) {
        // Integer division runs before toFloat, so a width of 101 gives 50.0.
        val cx: Float = (canvas.width / 2).toFloat()
        val cy: Float = (canvas.height / 2).toFloat()
        if (enabled) {
            paint.color = Color.GREEN
            canvas.drawCircle(cx, cy, 10F, paint)
        } else {
            paint.color = Color.GRAY
            canvas.drawText("X", cx, cy, paint)
        }
    }

    /**
     * Alpha and color filters are ignored, and getOpacity reports UNKNOWN.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

}
