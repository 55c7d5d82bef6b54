/*
 * Three touch listeners, two that consume every touch and one that passes every touch on; setting
 * the passing one once a scroll has ended is what hands the view its touches back.
 */
package com.talratra.module.goods.view.detail

import android.view.MotionEvent
import android.view.View

/** Takes the list's touches while it scrolls to a part, so a finger does not stop it. */
object ScrollingTouchListener : View.OnTouchListener {
    /**
     * Returning true marks each event as consumed, so the view's own touch handling receives none
     * of them.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}

/** The same for the scroll to the detail's 详情 part. */
object DetailTouchListener : View.OnTouchListener by ScrollingTouchListener

/** Lets the list have its touches again once the scroll has settled. */
object SettledTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false
}
