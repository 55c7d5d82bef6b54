/*
 * Keeps the detail page's toolbar, tabs and back-to-top button in step with list scrolling. For a
 * staggered grid it takes the smallest first-visible position across spans. It uses that position
 * to show back-to-top and to select the section tab from the activity's section indexes. Last, the
 * vertical offset of goods_detail_rv drives a toolbar fade up to alphaHeight, with the icons
 * swapped between black and white sets.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.base.view.GImageView
import com.talratra.module.goods.R

class GoodsDetailScrollListener(private val goodsRecyclerView: RecyclerView, private val activity: GoodsDetailActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Stays 0 when the layout manager is not a StaggeredGridLayoutManager, so the tabs and
        // back-to-top are left alone and only the offset decides the fade.
        var firstVisibleItemPosition = 0
        if (goodsRecyclerView.layoutManager is StaggeredGridLayoutManager) {
            val scrolls = IntArray((goodsRecyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
            val staggeredGridLayoutManager = goodsRecyclerView.layoutManager as StaggeredGridLayoutManager
            // One position is filled in per span; span 0 seeds the value and the loop keeps the
            // smallest, so spans [4, 3] give 3.
            firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(scrolls)[0]
            for (i in scrolls) {
                if (i < firstVisibleItemPosition) {
                    firstVisibleItemPosition = i
                }
            }
            if (!activity.goodDetail?.back_top.isNullOrEmpty()) {
                // Only set when the detail has a back_top value; the button shows once the first
                // visible position reaches detailIndex.
                activity.findViewById<GImageView>(R.id.iv_back2top).visibility = if (firstVisibleItemPosition < activity.detailIndex) View.GONE else View.VISIBLE
            }
            // select the tab of the section shown at the top of the list
            when {
                // Each section starts one item before its stored index: with blueprintIndex 3,
                // detailIndex 5 and recommendIndex 8, positions 0-1, 2-3, 4-6 and 7 onward select
                // the four tabs in order.
                firstVisibleItemPosition in 0 until (activity.blueprintIndex - 1) -> {
                    activity.invokeSelectTab("商品")
                }
                firstVisibleItemPosition in (activity.blueprintIndex - 1) until (activity.detailIndex - 1) -> {
                    activity.invokeSelectTab("晒图")
                }
                firstVisibleItemPosition in (activity.detailIndex - 1) until (activity.recommendIndex - 1) -> {
                    activity.invokeSelectTab("详情")
                }
                firstVisibleItemPosition >= (activity.recommendIndex - 1) -> {
                    activity.invokeSelectTab("推荐")
                }
            }
        }
        val scrolledDistance = activity.findViewById<RecyclerView>(R.id.goods_detail_rv).computeVerticalScrollOffset()
        // fade the toolbar in while the header is scrolled away
        if (scrolledDistance.toFloat() <= activity.alphaHeight && firstVisibleItemPosition < 1) {
            // Ratio of offset to alphaHeight, from 0 to 1: an offset of 150 with alphaHeight 300
            // gives 0.5, so the toolbar background alpha becomes 127 and the icons are half
            // transparent.
            val alpha = scrolledDistance.toFloat() / activity.alphaHeight
            activity.findViewById<Toolbar>(R.id.toolbar).apply {
                // mutate keeps this alpha change from reaching other drawables that share the
                // background's state.
                background.mutate().apply {
                    this.alpha = (255 * alpha).toInt()
                }
            }
            activity.findViewById<View>(R.id.view_statusbar_height).alpha = alpha
            activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_car).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.iv_back).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_car).setImageResource(R.mipmap.ic_detail_cart_black)
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).setImageResource(R.mipmap.ic_detail_share_black)
            activity.findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_detail_back_black)
        } else {
            // Past the fade range, or once the first visible item is not position 0, everything is
            // fully opaque and the icons use their white variants.
            activity.findViewById<Toolbar>(R.id.toolbar).apply {
                background.mutate().apply {
                    this.alpha = 255
                }
            }
            activity.findViewById<View>(R.id.view_statusbar_height).alpha = 1f
            activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = 1f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_car).alpha = 1f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1f
            activity.findViewById<ImageView>(R.id.iv_back).alpha = 1f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_car).setImageResource(R.mipmap.ic_detail_cart_white)
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).setImageResource(R.mipmap.ic_detail_share_white)
            activity.findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_detail_back_white)
        }
    }
}
