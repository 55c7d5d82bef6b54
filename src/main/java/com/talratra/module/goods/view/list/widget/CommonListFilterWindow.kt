/*
 * Builds a side drawer listing a price row followed by the given filter groups, with reset and
 * confirm buttons. The selections live on the row objects themselves (prices on FilterPriceModel,
 * options marked "1" on FilterChildModel) and in minPrice and maxPrice. Reset wipes them all.
 * Confirm collects them into params, passes that map to okListener and closes the drawer.
 */
package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import com.common.base.util.ClipboardHelper
import com.common.yao.http.bean.FilterChildModel
import com.common.yao.http.bean.FilterPriceModel
import com.talratra.module.goods.R
import goods.list.filter.CommonListFilterClickTask
import goods.list.filter.CommonListFilterSecondClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import ui.popup.overlay.OverlayPopup

/**
 * 筛选 drawer: a price range and one option grid per filter group (brands, sizes...). Reset clears
 * them; OK hands the chosen values to [okListener] (min_price, max_price, and each group's key
 * with its chosen values joined by commas) and closes.
 */
class CommonListFilterWindow(context: Activity, children: List<FilterChildModel>?) {
    /**
     * Width is the screen width less 36 dp; height is passed as -1.
     */
    private val popWindow = OverlayPopup.Builder(context)
        .size(ClipboardHelper.screenSize()[0] - ClipboardHelper.dpToPx(36), -1)
        .animationStyle(R.style.goods_list_filter_anim)
        .layout(R.layout.goods_window_common_filter)
        .build()
    /**
     * With maxPrice, this is sent on confirm as min_price and max_price, empty when unset; reset
     * empties both.
     */
    var minPrice = ""
    var maxPrice = ""
    /**
     * The same map every time, handed to okListener itself; it keeps keys from earlier confirms
     * until reset clears it.
     */
    val params = mutableMapOf<String, String>()
    /**
     * The price row always comes first, then the groups in the order given; null children leave
     * only the price row.
     */
    val filterItems = mutableListOf<Any>(FilterPriceModel()).apply { addAll(children.orEmpty()) }
    var okListener: (Map<String, String>) -> Unit = OkListener
    /**
     * Created on first access, which happens in the init block below.
     */
    private val mAdapter by lazy(AdapterInitializer(this))

    init {
        popWindow.contentView.findViewById<RecyclerView>(R.id.rv_filter).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        popWindow.contentView.findViewById<View>(R.id.btn_reset).setOnClickListener(CommonListFilterClickHandler(this))
        popWindow.contentView.findViewById<View>(R.id.btn_ok).setOnClickListener(CommonListFilterSecondClickHandler(this))
    }

    fun show(anchor: View) {
        // A half-transparent black mask, then the drawer shown at the end edge with no offset.
        popWindow.overlay.setMaskColor(Color.parseColor("#80000000"))
        popWindow.overlay.showAtLocation(anchor, Gravity.END, 0, 0)
    }

    /** 重置: every group and the price range back to empty; the drawer stays open. */
    class CommonListFilterClickHandler(val window: CommonListFilterWindow) : View.OnClickListener {
        override fun onClick(view: View) {
            // The reset work runs in handleClick below; onClick only passes itself, the view and a
            // join point to AspectManager's aroundClick.
            val joinPoint = Factory.makeJP(resetJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(CommonListFilterClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val resetJoinPoint = Factory("CommonListFilterWindow.kt", CommonListFilterClickHandler::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.CommonListFilterWindow\$CommonListFilterClickHandler", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun handleClick(handler: CommonListFilterClickHandler, view: View, joinPoint: JoinPoint) {
                val window = handler.window
                window.minPrice = ""
                window.maxPrice = ""
                window.params.clear()
                window.filterItems.forEach {
                    // Both row types are reset in place: prices to empty, every option to "0" and
                    // each group's summary text to empty.
                    if (it is FilterPriceModel) { it.minPrcie = ""; it.maxPrice = "" }
                    if (it is FilterChildModel) { it.selectedString = ""; it.ops?.forEach { op -> op.selected = "0" } }
                }
                // Redraws all rows so cleared choices disappear; the drawer stays open.
                window.mAdapter.notifyDataSetChanged()
            }
        }
    }

    /** 确定: the chosen filters to the listener, then the drawer closes. */
    class CommonListFilterSecondClickHandler(val window: CommonListFilterWindow) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(okJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(CommonListFilterSecondClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val okJoinPoint = Factory("CommonListFilterWindow.kt", CommonListFilterSecondClickHandler::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.CommonListFilterWindow\$CommonListFilterSecondClickHandler", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun handleClick(handler: CommonListFilterSecondClickHandler, view: View, joinPoint: JoinPoint) {
                val window = handler.window
                // Both prices are always sent, empty when not entered.
                window.params["min_price"] = window.minPrice
                window.params["max_price"] = window.maxPrice
                window.filterItems.filterIsInstance<FilterChildModel>().forEach {
                    // Example: group size with options S, M, L marked "1", "0", "1" gives size =
                    // "S,L"; no option chosen gives an empty string, never a missing key.
                    window.params[it.k] = it.ops.orEmpty().filter { op -> op.selected == "1" }.joinToString(",") { op -> op.v }
                }
                // The listener runs before the drawer closes.
                window.okListener(window.params)
                window.popWindow.dismiss()
            }
        }
    }
}
