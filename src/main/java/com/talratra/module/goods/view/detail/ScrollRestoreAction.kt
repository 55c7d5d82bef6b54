/*
 * Scrolls the goods detail list so the detail section sits just beneath the top bars, but only
 * when the list uses a staggered grid. During the jump the list's touch listener becomes
 * DetailTouchListener, and ScrollRestoreDelayed installs SettledTouchListener 300 ms later.
 */
package com.talratra.module.goods.view.detail

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.yao.utils.display.DensityUtils
import com.talratra.module.goods.R

class ScrollRestoreAction(val binder: HeaderViewBinderFactory) : () -> Unit {
    override fun invoke() {
        val activity = binder.activity
        activity.findViewById<RecyclerView>(R.id.goods_detail_rv).layoutManager?.let {
            if (it is StaggeredGridLayoutManager) {
                // The offset adds the status bar and toolbar heights, subtracts 8dp, and then adds
                // the tab strip height. For example, heights of 60, 150 and 130 px with 8dp = 24
                // px give 60 + 150 − 24 + 130 = 316.
                var offset = activity.findViewById<View>(R.id.view_statusbar_height).height + activity.findViewById<Toolbar>(R.id.toolbar).height - DensityUtils.dp2px(8)
                offset += activity.findViewById<LinearLayout>(R.id.ll_tabs).height
                (activity.findViewById<RecyclerView>(R.id.goods_detail_rv).layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(activity.detailIndex, offset)
                activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener(DetailTouchListener)
                Handler().postDelayed(ScrollRestoreDelayed(this), 300)
            }
        }
    }
}
