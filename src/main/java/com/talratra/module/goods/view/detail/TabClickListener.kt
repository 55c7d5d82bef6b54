/*
 * Handles taps on one tab of the goods detail tab strip: after an AspectJ around-click aspect,
 * select marks the tab and scrolls the list to that tab's section. Each listener is bound to one
 * tab label and to an anchor view whose height sets how far below the top bars the section lands.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailPatchC
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talratra.module.goods.R
import com.common.base.util.ClipboardHelper

class TabClickListener(
    private val anchorView: View,
    private val tab: String,
    private val activity: GoodsDetailActivity
) : View.OnClickListener {

    companion object {
        /**
         * Shared static part for all instances; onClick pairs it with this listener and the view
         * to form each click's join point.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("OnsaleDetailActivity.kt", TabClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.OnsaleDetailActivity\$TabClickListener", "android.view.View", "it", "", "void"), 505)
        }

        @JvmStatic
        fun onClickAroundBody(listener: TabClickListener, view: View?, point: JoinPoint?) = listener.select()
    }

    override fun onClick(view: View?) {
        AspectManager.aspectOf().aroundClick(OnsaleDetailPatchC(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }

    private fun select() {
        // The activity is told of the new tab first, for every label, even one that no case below
        // matches.
        GoodsDetailActivity.invokeSelectTab(activity, tab)
        val rv = activity.findViewById<RecyclerView>(R.id.goods_detail_rv)
        // Assumes a staggered grid layout; any other layout manager makes this cast throw.
        val layoutManager = rv.layoutManager as StaggeredGridLayoutManager
        val vStatus = activity.findViewById<View>(R.id.view_statusbar_height)
        // Keep the target section just below the status bar, toolbar and tab strip
        val offset = vStatus.height + activity.findViewById<Toolbar>(R.id.toolbar).height - ClipboardHelper.AppContextProvider.dp2px(8) + anchorView.height
        when (tab) {
            "商品" -> {
                vStatus.alpha = 0f
                // mutate keeps the alpha change on this toolbar's background from reaching other
                // drawables that share its state.
                activity.findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = 0
                activity.findViewById<LinearLayout>(R.id.ll_tabs).alpha = 0f
                activity.findViewById<ImageView>(R.id.goods_detail_iv_car).alpha = 1f
                activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1f
                // The first tab goes to the very top with no offset, with the bars faded out and
                // the cart and share icons fully shown.
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
            "推荐" -> layoutManager.scrollToPositionWithOffset(GoodsDetailActivity.getRecommendIndex(activity), offset)
            "详情" -> layoutManager.scrollToPositionWithOffset(GoodsDetailActivity.getDetailIndex(activity), offset)
            "晒图" -> layoutManager.scrollToPositionWithOffset(GoodsDetailActivity.getBlueprintIndex(activity), offset)
            else -> { }
        }
    }
}
