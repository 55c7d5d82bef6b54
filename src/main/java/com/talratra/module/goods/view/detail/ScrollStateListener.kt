/*
 * Runs on every scroll of the goods detail list to keep the header in step with the list's
 * position. The topmost first-visible item picks the highlighted tab and toggles the back-to-top
 * button. The vertical scroll offset fades in the toolbar, status bar strip and tabs while fading
 * out the share and back icons, and it switches those icons between the black and white sets.
 */
package com.talratra.module.goods.view.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.base.view.GImageView
import com.talratra.module.goods.R

class ScrollStateListener(private val view: RecyclerView, private val activity: BrandOnsaleDetailActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        var itemPosition = 0
        if (view.layoutManager is StaggeredGridLayoutManager) {
            val layoutManager = view.layoutManager as StaggeredGridLayoutManager
            val positions = IntArray(layoutManager.spanCount)
            layoutManager.findFirstVisibleItemPositions(positions)
            // Finds the smallest first-visible position across all spans; i == 0 seeds min, so
            // spans reporting [4, 2] give 2.
            var min = 0
            for (i in positions.indices) {
                if (i == 0 || positions[i] < min) {
                    min = positions[i]
                }
            }
            itemPosition = min
            // The back-to-top button changes only when back_top is set; it shows once the top item
            // reaches detailIndex.
            if (!TextUtils.isEmpty(activity.goodDetail?.back_top)) {
                activity.findViewById<GImageView>(R.id.iv_back2top).visibility = if (itemPosition < activity.detailIndex) View.GONE else View.VISIBLE
            }
            // Each tab boundary sits one item before its section index. With blueprintIndex 5,
            // detailIndex 9 and recommendIndex 14, positions 0–3 pick "商品", 4–7 pick "晒图", 8–12
            // pick "详情", and 13 and up pick "推荐"; a negative position picks none.
            if (itemPosition in 0 until (activity.blueprintIndex - 1)) {
                BrandOnsaleDetailActivity.invokeSelectTab(activity, "商品")
            } else if ((activity.blueprintIndex - 1) <= itemPosition && itemPosition < (activity.detailIndex - 1)) {
                BrandOnsaleDetailActivity.invokeSelectTab(activity, "晒图")
            } else if ((activity.detailIndex - 1) <= itemPosition && itemPosition < (activity.recommendIndex - 1)) {
                BrandOnsaleDetailActivity.invokeSelectTab(activity, "详情")
            } else if ((activity.recommendIndex - 1) <= itemPosition.toInt()) {
                BrandOnsaleDetailActivity.invokeSelectTab(activity, "推荐")
            }
        }
        val distance = activity.findViewById<RecyclerView>(R.id.goods_detail_rv).computeVerticalScrollOffset().toFloat()
        // Fading applies only near the top. With alphaHeight 200 and an offset of 50, alpha is
        // 0.25, so the toolbar background gets 63 and the share and back icons get 0.75. If the
        // list has no staggered grid, itemPosition stays 0.
        if (distance <= activity.alphaHeight && itemPosition < 1) {
            var alpha: Float = distance / activity.alphaHeight
            // mutate() keeps this alpha change from reaching other drawables that share its state.
            activity.findViewById<Toolbar>(R.id.toolbar).background.mutate().apply {
                this.alpha = (255 * alpha).toInt()
            }
            activity.findViewById<View>(R.id.view_statusbar_height).alpha = alpha
            activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.iv_back).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).setImageResource(R.mipmap.ic_detail_share_black)
            activity.findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_detail_back_black)
        } else {
            // Past the fade zone, every bar and icon is fully opaque and the white icon set is
            // used.
            activity.findViewById<Toolbar>(R.id.toolbar).background.mutate().apply {
                alpha = 255
            }
            activity.findViewById<View>(R.id.view_statusbar_height).alpha = 1f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1f
            activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = 1f
            activity.findViewById<ImageView>(R.id.iv_back).alpha = 1f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).setImageResource(R.mipmap.ic_detail_share_white)
            activity.findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_detail_back_white)
        }
    }
}
