/*
 * Loops the owner header's buyer line. Each time the binder's animSet ends, the listener steps to
 * the next buyed entry, wrapping back to the start, and starts animSet again. The loop stops once
 * the row is off the window or the list is null or empty.
 */
package com.talratra.module.goods.view.detail.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.talratra.module.goods.bean.Header
import kotlin.jvm.internal.Ref

/** Each time the owner header's buyer line has slid in and faded, shows the next buyer's line and runs again. */
class SaleAnimListener(
    private val item: Header,
    private val isFirst: Ref.BooleanRef,
    private val binder: HeaderOwnerViewBinder,
    private val holder: HeaderOwnerViewBinder.ViewHolder
) : AnimatorListenerAdapter() {
    private var index = 0

    override fun onAnimationEnd(animation: Animator) {
        val buyed = item.onsale?.history?.buyed
        if (buyed.isNullOrEmpty() || !holder.itemView.isAttachedToWindow) return
        isFirst.element = false
        // With three entries, index goes 1, 2, 0, 1 and so on.
        index = (index + 1) % buyed.size
        holder.tv_top.text = buyed[index].text
        binder.animSet.start()
    }
}
