/*
 * Reacts to each scroll of the goods detail list by finding the top-most visible item across all
 * staggered grid spans. That position picks the highlighted tab and shows or hides the back-to-top
 * button. Section bounds come from shopStart, showStart and recommendStart on the activity, each
 * shifted down by one. The header turns fully opaque with white icons once the scroll offset
 * passes fadeDistance or the top item is past the first; otherwise its alpha follows offset over
 * fadeDistance and the icons turn black.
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

class RecyclerScrollListener(
    private val recyclerView: RecyclerView,
    private val activity: OnsaleDetailActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Stays 0 for other layout managers, so then only the scroll offset decides the header
        // fade.
        var firstVisibleItemPosition = 0
        if (this.recyclerView.layoutManager is StaggeredGridLayoutManager) {
            val layoutManager = this.recyclerView.layoutManager as StaggeredGridLayoutManager
            // One entry per span; the smallest is the first visible item overall. A span with no
            // visible item reports NO_POSITION (-1), which then wins the minimum.
            val last = layoutManager.findFirstVisibleItemPositions(IntArray((this.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount))
            var minPositions = last[0]
            for (value in last) {
                minPositions = if (value < minPositions) {
                    value
                } else {
                    minPositions
                }
            }
            firstVisibleItemPosition = minPositions
            // The button is only toggled when back_top is non-empty; it is hidden before showStart
            // and shown from there on.
            if (!TextUtils.isEmpty(OnsaleDetailActivity.goodsBean(activity)?.back_top)) {
                activity.findViewById<GImageView>(R.id.iv_back2top).visibility = if (firstVisibleItemPosition < OnsaleDetailActivity.showStart(activity)) View.GONE else View.VISIBLE
            }
            // With shopStart 3, showStart 6 and recommendStart 10: positions 0-1 pick the first
            // tab, 2-4 the second, 5-8 the third, 9 onward the fourth; a negative position matches
            // none.
            if (firstVisibleItemPosition in (0 until OnsaleDetailActivity.shopStart(activity) - 1)) {
                OnsaleDetailActivity.setTab(activity, "商品")
            } else if (firstVisibleItemPosition in (OnsaleDetailActivity.shopStart(activity) - 1 until OnsaleDetailActivity.showStart(activity) - 1)) {
                OnsaleDetailActivity.setTab(activity, "晒图")
            } else if (firstVisibleItemPosition in (OnsaleDetailActivity.showStart(activity) - 1 until OnsaleDetailActivity.recommendStart(activity) - 1)) {
                OnsaleDetailActivity.setTab(activity, "详情")
            } else if (firstVisibleItemPosition >= OnsaleDetailActivity.recommendStart(activity) - 1) {
                OnsaleDetailActivity.setTab(activity, "推荐")
            }
        }
        // The offset is read from the activity's goods_detail_rv, not from the listener's own
        // field.
        val recyclerScrollY = activity.findViewById<RecyclerView>(R.id.goods_detail_rv).computeVerticalScrollOffset().toFloat()
        if ((recyclerScrollY > OnsaleDetailActivity.fadeDistance(activity)) || firstVisibleItemPosition >= 1) {
            val alpha = 255f
            // mutate() keeps the alpha change on this toolbar's drawable rather than on state
            // shared with other drawables.
            activity.findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = alpha.toInt()
            activity.findViewById<View>(R.id.view_statusbar_height).alpha = 1.0f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1.0f
            activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = 1.0f
            activity.findViewById<ImageView>(R.id.iv_back).alpha = 1.0f
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).setImageResource(R.mipmap.ic_detail_share_white)
            activity.findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_detail_back_white)
        } else {
            // With fadeDistance 300 and offset 150, alpha is 0.5: tabs and status bar half shown,
            // toolbar background alpha 127, back and share icons at 0.5.
            val alpha = recyclerScrollY / OnsaleDetailActivity.fadeDistance(activity)
            activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = alpha
            activity.findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = (255 * alpha).toInt()
            activity.findViewById<View>(R.id.view_statusbar_height).alpha = alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.iv_back).alpha = 1 - alpha
            activity.findViewById<ImageView>(R.id.goods_detail_iv_share).setImageResource(R.mipmap.ic_detail_share_black)
            activity.findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_detail_back_black)
        }
    }
}
