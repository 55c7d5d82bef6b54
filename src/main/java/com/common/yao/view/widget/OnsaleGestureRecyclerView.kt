/*
 * RecyclerView that asks its ancestors not to intercept touches for the length of each gesture,
 * then lets them intercept again.
 */
package com.common.yao.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The on-sale strip of the home page: while a finger is on it, the lists around it may not take
 * the gesture away, so a sideways swipe stays with the strip.
 */
class OnsaleGestureRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            // Releasing on up or cancel lets the surrounding lists take the next gesture again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
