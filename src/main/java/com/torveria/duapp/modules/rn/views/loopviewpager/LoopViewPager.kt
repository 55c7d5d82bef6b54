/*
 * Extends ViewPager with an auto turn that schedules itself again after each step, and with a
 * switch that makes the pager ignore swipes.
 */
package com.torveria.duapp.modules.rn.views.loopviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A pager that turns by itself, going round from the last page to the first, and can be locked. */
class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var canScroll = true
    private var autoScrolling = false
    private var interval = 3000L
    private val next = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            // Fewer than two pages, or a stopped auto scroll, ends the chain without scheduling
            // another step.
            if (!autoScrolling || count < 2) return
            // Wraps with modulo and animates only forward steps: with 3 pages, page 2 jumps
            // straight to page 0 instead of scrolling back across.
            setCurrentItem((currentItem + 1) % count, currentItem + 1 < count)
            postDelayed(this, interval)
        }
    }

    /** Keeps the pages beside the shown one, so that going round shows no blank page. */
    fun setBoundaryCaching(caching: Boolean) { offscreenPageLimit = if (caching) 2 else 1 }

    fun setCanScroll(canScroll: Boolean) { this.canScroll = canScroll }

    fun startAutoScroll() {
        // Removing any pending step first keeps a single chain running.
        stopAutoScroll()
        autoScrolling = true
        postDelayed(next, interval)
    }

    fun stopAutoScroll() {
        autoScrolling = false
        removeCallbacks(next)
    }

    /**
     * With canScroll false both methods return false, so the pager never reacts to swipes.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onTouchEvent(ev)

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
