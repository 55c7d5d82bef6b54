/*
 * Draws a row of dots for a ViewPager, one per page at bind time, and recolours them whenever the
 * pager selects a page.
 */
package com.torveria.duapp.modules.rn.views.loopviewpager

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/** A row of dots, one per page, the current page's dot filled. */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var pager: ViewPager? = null
    private val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(viewPager: ViewPager) {
        // Only one pager drives the dots: the old pager loses the listener before the new one
        // gains it.
        pager?.removeOnPageChangeListener(listener)
        pager = viewPager
        viewPager.addOnPageChangeListener(listener)
        removeAllViews()
        // Dots are 6 dp square with half a dot of margin on each side, so at density 2 they are 12
        // px dots spaced 12 px apart.
        val size = (6 * resources.displayMetrics.density).toInt()
        // The count is read once, so pages added later get no dot until setViewPager runs again;
        // with no adapter there are no dots.
        repeat(viewPager.adapter?.count ?: 0) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.WHITE else 0x80FFFFFF.toInt())
            }
        }
    }
}
