/*
 * Scrolls the goods detail list so the item at DetailOfGoodsFragment.getScrollOffset sits under
 * the status-bar spacer and toolbar. It then swaps the list's touch listener for a short time. It
 * does nothing unless the layout manager is a LinearLayoutManager, because only that type is used
 * for scrollToPositionWithOffset. ScrollingTouchListener goes on right after the scroll, and
 * DelayedTouchListenerTask swaps in SettledTouchListener 300 ms later.
 */
package com.talratra.module.goods.view.detail

import android.os.Handler
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.yao.utils.display.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R

import kotlin.jvm.internal.Lambda

class ScrollToHeaderAction(val binder: HeaderBinderCallback) : Lambda<Unit>(0), () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5323, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val recyclerView = this.binder.fragment.findCachedViewById(R.id.goods_detail_rv) as RecyclerView
        if (recyclerView.getLayoutManager() is LinearLayoutManager) {
            val statusBarView = this.binder.fragment.findCachedViewById(R.id.view_statusbar_height) as View
            val statusBarHeight = statusBarView.getHeight()
            val toolbar = this.binder.fragment.findCachedViewById(R.id.toolbar) as Toolbar
            // Scroll so the target lands just below the status bar and toolbar
            val offset: Int = statusBarHeight + toolbar.getHeight() - DensityUtils.dp2px(6)
            val detailList = this.binder.fragment.findCachedViewById(R.id.goods_detail_rv) as RecyclerView
            val layoutManager = detailList.getLayoutManager() as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(DetailOfGoodsFragment.getScrollOffset(this.binder.fragment), offset)
            (this.binder.fragment.findCachedViewById(R.id.goods_detail_rv) as RecyclerView)
                .setOnTouchListener(ScrollingTouchListener)
            // Handler() binds to the calling thread's Looper, so invoke must run on a thread that
            // has one, and the restore task runs there.
            Handler().postDelayed(DelayedTouchListenerTask(this), 300L)
        }
    }
}
