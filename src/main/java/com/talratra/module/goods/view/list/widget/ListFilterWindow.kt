/*
 * Shows a popup of brands with a letter index, where the user toggles brands and then either
 * clears every toggle or confirms them. The constructor copies brands into tempList with flags
 * seeded from selectList, and the adapter draws and toggles those copies. The reset and confirm
 * listeners reach tempList through their window reference. Confirming rewrites the caller's
 * selectList in place, passes it to okListener and dismisses the popup; okListener starts as a
 * no-op.
 */
package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.base.util.ClipboardHelper
import ui.popup.overlay.OverlayPopup
import com.common.yao.http.bean.BrandModel
import com.talratra.module.goods.R
import com.talratra.module.goods.view.list.adapter.BrandListAdapter
import me.yokeyword.indexablerv.IndexableAdapter
import me.yokeyword.indexablerv.IndexableLayout
import app.aspect.AspectManager
import goods.list.filter.ListFilterClickTask
import goods.list.filter.ListFilterOkClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ListFilterWindow(
    context: Activity,
    brands: List<BrandModel>?,
    selectList: MutableList<String>
) {
    // Full height, screen width minus 36dp
    private var popWindow = run {
        val displayDescribed = ClipboardHelper
        OverlayPopup.Builder(context)
            .setSize(
                displayDescribed.getScreenSize()[0] - displayDescribed.dp2px(
                    dp = 36
                ), -1
            )
            .setAnimStyle(
                R.style.goods_list_filter_anim
            )
            .setLayout(R.layout.goods_window_list_filter)
            .create()
    }
    var view = popWindow.getContentView()
    /**
     * Holds new BrandModel copies, so toggling never changes the objects in brands.
     */
    var tempList = mutableListOf<BrandModel>()
    private var mAdapter: BrandListAdapter? = null
    var okListener: ((List<String>) -> Unit) = {}

    init {
        // A null brands leaves tempList empty; with brands A, B, C and selectList [B], the flags
        // become false, true, false.
        brands?.forEach {
            if (selectList.contains(it.id)) {
                tempList.add(BrandModel(it.id, it.name, true))
            } else tempList.add(BrandModel(it.id, it.name, false))
        }
        mAdapter = BrandListAdapter()
        view.findViewById<IndexableLayout>(R.id.rv_brands).run {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(mAdapter)
            setOverlayStyle_Center()
            setCompareMode(0)
            showAllLetter(false)
        }

        view.findViewById<Button>(R.id.btn_reset).setOnClickListener(ResetClickListener(this))
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener(OkClickListener(this, selectList))

        // mAdapter is assigned earlier in this init, so it is non-null here.
        mAdapter!!.setOnItemContentClickListener(object :
            IndexableAdapter.OnItemContentClickListener<BrandModel> {
            override fun onItemClick(
                v: View,
                originalPosition: Int,
                currentPosition: Int,
                any: BrandModel
            ) {
                // Redraws the whole list, not one row; selectList is left unchanged until confirm.
                any.isSelect = !any.isSelect
                mAdapter?.notifyDataSetChanged()
            }

        })
        mAdapter!!.setDatas(tempList)
    }

    class ResetClickListener(val window: ListFilterWindow) : View.OnClickListener {
        override fun onClick(view: View) {
            // onClick does no clearing itself; it wraps the listener and view in a join point and
            // passes them to AspectManager.aroundClick.
            val joinPoint = Factory.makeJP(resetJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(ListFilterClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val resetJoinPoint = Factory("ListFilterWindow.kt", ResetClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.ListFilterWindow\$ResetClickListener", "android.view.View", "view", "", "void"), 0) }

            // Reset: clear every selection
            @JvmStatic
            fun resetSelection(listener: ResetClickListener, view: View, joinPoint: JoinPoint) {
                listener.window.tempList.forEach {
                    it.isSelect = false
                }
                listener.window.mAdapter?.notifyDataSetChanged()
            }
        }
    }

    class OkClickListener(val window: ListFilterWindow, val selectList: MutableList<String>) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(okJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(ListFilterOkClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val okJoinPoint = Factory("ListFilterWindow.kt", OkClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.ListFilterWindow\$OkClickListener", "android.view.View", "view", "", "void"), 0) }

            // Confirm: copy the selected ids into selectList, report them and close
            @JvmStatic
            fun confirmSelection(listener: OkClickListener, view: View, joinPoint: JoinPoint) {
                // Clearing first leaves exactly the selected ids, in tempList order, so toggled A
                // and C give [A, C]; okListener receives this same list instance.
                listener.selectList.clear()
                listener.window.tempList.forEach {
                    if (it.isSelect) {
                        listener.selectList.add(it.id)
                    }
                }
                listener.window.okListener(listener.selectList)
                // Dismissing after the callback means okListener runs while the popup is still
                // open.
                listener.window.popWindow.dismiss()
            }
        }
    }

    // Applies the dimmed overlay settings, then hands the popup to the caller
    fun runWithPopWindow(action: OverlayPopup.() -> Unit) {
        // These settings are reapplied on every call, before action runs, so action can still
        // override them.
        popWindow.getSettings().run {
            setAnimationStyle(-1)
            setMaskColor(Color.parseColor("#80000000"))
            clearAnchors()
            resetBounds()
        }
        // action runs with the popup as its receiver, so the caller can call OverlayPopup methods
        // on it directly.
        action.invoke(popWindow)
    }
}
