/*
 * Reserves [height] pixels under every row but the last in getItemOffsets, then paints that same
 * strip in onDraw, so both methods must agree on which positions get a line.
 */
package com.common.yao.view.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal line of [height] pixels in [color] under every row of a vertical list but the last,
 * inset by [left] and [right] pixels.
 */
class HItemDecoration @JvmOverloads constructor(
    private val height: Int,
    color: Int,
    private val left: Int = 0,
    private val right: Int = 0
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The last adapter item (itemCount - 1) and views with no position get no gap, so no line
        // closes the list.
        if (position >= 0 && position < state.itemCount - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            // The strip starts at the child's bottom edge and spans the list's width inside its
            // padding, less the left and right insets.
            c.drawRect((parent.paddingLeft + left).toFloat(), top, (parent.width - parent.paddingRight - right).toFloat(), top + height, paint)
        }
    }
}
