package com.selberix.app.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable after each row of a list, in the space getItemOffsets gives the
 * row, so a row given no offset gets no divider. Without includeLastItem the last row gets none.
 * The theme's list divider is used until setDrawable is called.
 */
open class DividerItemDecoration(
    context: Context?,
    private val orientation: Int,
    private val includeLastItem: Boolean
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = context?.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        ?.run { getDrawable(0).also { recycle() } }

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        if (drawable == null || (!includeLastItem && parent.getChildAdapterPosition(view) == state.itemCount - 1)) {
            outRect.setEmpty()
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val offsets = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            getItemOffsets(offsets, child, parent, state)
            if (orientation == RecyclerView.VERTICAL && offsets.bottom > 0) {
                val top = child.bottom + child.translationY.toInt()
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + offsets.bottom)
                drawable.draw(canvas)
            } else if (orientation != RecyclerView.VERTICAL && offsets.right > 0) {
                val left = child.right + child.translationX.toInt()
                drawable.setBounds(left, parent.paddingTop, left + offsets.right, parent.height - parent.paddingBottom)
                drawable.draw(canvas)
            }
        }
    }
}
