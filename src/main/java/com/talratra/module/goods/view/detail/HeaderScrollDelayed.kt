/*
 * Actions for the detail header's scroll. HeaderScrollAction, once settled, posts
 * HeaderScrollDelayed, which puts SettledTouchListener back on the detail list. HeaderSwipeAction
 * makes a fresh HeaderScrollAction over its provider each time it runs.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R

/** Posted by [HeaderScrollAction] once its scroll has settled: the list takes touches again. */
class HeaderScrollDelayed(private val action: HeaderScrollAction) : Runnable {
    override fun run() {
        // The list is looked up through the provider's activity on every run, so no view reference
        // is held between posts.
        action.provider.activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener(SettledTouchListener)
    }
}

/** A swipe past the header's last picture: the list goes to the 详情 part, as the header's scroll tap does. */
class HeaderSwipeAction(private val provider: HeaderViewBinderFactory) : () -> Unit {
    override fun invoke() = HeaderScrollAction(provider).invoke()
}

/** The sale-finished and scroll-to-detail actions of [fragment]'s header. */
class HeaderBinderCallback(val fragment: DetailOfGoodsFragment)
