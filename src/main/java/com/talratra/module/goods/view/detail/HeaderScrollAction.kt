/*
 * Jumps the goods detail list so the item at showStart sits just below the status bar, toolbar and
 * tab row, then blocks touches and schedules HeaderScrollDelayed after 300 ms. Nothing happens
 * unless the list uses a staggered grid layout manager.
 */
package com.talratra.module.goods.view.detail

import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.common.core.utils.display.AppContextProvider
import app.goods.patch.detail.NoTouchListeners

import com.talratra.module.goods.R

class HeaderScrollAction(val provider: HeaderViewBinderFactory) : () -> Unit {
    override fun invoke() {
        val activity = provider.activity
        val recyclerView = activity.findViewById<RecyclerView>(R.id.goods_detail_rv)
        if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
            val statusHeight = activity.findViewById<View>(R.id.view_statusbar_height).height
            val toolbarHeight = activity.findViewById<Toolbar>(R.id.toolbar).height
            val barHeight = statusHeight + toolbarHeight
            val tabHeight = activity.findViewById<LinearLayout>(R.id.ll_tabs).height
            // Heights are read at call time, so they are 0 before layout; e.g. 24 + 56 px bars, 8
            // dp as 24 px and 44 px tabs give a 100 px offset.
            val height = barHeight - AppContextProvider.dpToPx(8) + tabHeight
            (activity.findViewById<RecyclerView>(R.id.goods_detail_rv).layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(OnsaleDetailActivity.showStart(activity), height)
            // NoTouchListeners swallows touches while the jump settles; HeaderScrollDelayed
            // receives this action when it runs.
            activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener(NoTouchListeners.instance)
            // Handler() binds to the calling thread's Looper, so this must be invoked on a thread
            // that has one, such as the main thread.
            Handler().postDelayed(HeaderScrollDelayed(this@HeaderScrollAction), 300)
        }
    }
}
