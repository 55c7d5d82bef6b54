/*
 * Jumps the goods detail list to its details section, leaving room for the status bar, toolbar and
 * tab strip, and briefly blocks touches during the jump.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talratra.module.goods.R
import com.common.base.util.ClipboardHelper

class RecyclerScrollAction(
    private val recyclerView: RecyclerView,
    private val activity: GoodsDetailActivity
) : () -> Unit {

    override fun invoke() {
        // Only a staggered grid layout is handled; with any other layout manager the call does
        // nothing.
        if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
            // Example: status bar 60, toolbar 150, 8dp as 24 and tabs 120 px give an offset of 306
            // px.
            val topOffset = activity.findViewById<View>(R.id.view_statusbar_height).height +
                activity.findViewById<Toolbar>(R.id.toolbar).height -
                ClipboardHelper.AppContextProvider.dp2px(8) +
                activity.findViewById<LinearLayout>(R.id.ll_tabs).height
            val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            layoutManager.scrollToPositionWithOffset(GoodsDetailActivity.getDetailIndex(activity), topOffset)
            // Swallow touches while the list jumps to the details section
            activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener { _, _ -> true }
            // The release is posted 300 ms later on the list's own handler, so touches stay
            // blocked for that long.
            recyclerView.handler.postDelayed({
                // Hand touch events back to the list
                activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener { _, _ -> false }
            }, 300)
        }
    }
}
