/*
 * Runnable that restores SettledTouchListener on the goods detail RecyclerView.
 * ScrollToHeaderAction posts it 300 ms after installing ScrollingTouchListener, which closes that
 * window.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R

/**
 * owner supplies the binder whose fragment holds the cached list view.
 */
class DelayedTouchListenerTask(val owner: ScrollToHeaderAction) : Runnable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5324, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        (this.owner.binder.fragment.findCachedViewById(R.id.goods_detail_rv) as RecyclerView)
            .setOnTouchListener(SettledTouchListener)
    }
}
