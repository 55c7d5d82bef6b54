/*
 * Builds a brand-picking popup. The constructor copies each brand into tempList, marking it
 * selected when its key is in selectList, then hands that list to an indexed brand adapter and
 * wires the reset and OK buttons. Row taps flip the flag in tempList and redraw, so choices live
 * only in tempList until OK. On OK, the listener rewrites selectList in place and passes it to
 * okListener; reset only clears the flags. Call show after construction to display the popup.
 */
package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.base.util.ClipboardHelper
import com.common.yao.http.bean.FilterCategoryModel
import com.talratra.module.goods.R
import com.talratra.module.goods.view.list.adapter.BrandListV140Adapter
import me.yokeyword.indexablerv.IndexableAdapter
import me.yokeyword.indexablerv.IndexableLayout
import ui.popup.overlay.OverlayPopup

class ListFilterV140Window(context: Activity, brands: List<FilterCategoryModel>?, selectList: MutableList<String>) {
    lateinit var view: View
    internal lateinit var popWindow: OverlayPopup
    lateinit var tempList: MutableList<FilterCategoryModel>
    /**
     * Receives selectList after OK has refilled it; the default does nothing.
     */
    var okListener: (MutableList<String>) -> Unit = {}
    internal var mAdapter: BrandListV140Adapter? = null

    init {
        popWindow = OverlayPopup.Builder(context)
            .size((ClipboardHelper.screenSize()[0] - ClipboardHelper.dpToPx(36)), -1)
            .animationStyle(R.style.goods_list_filter_anim)
            .layout(R.layout.goods_window_list_filter)
            .build()
        view = popWindow.contentView()
        tempList = mutableListOf()
        // A null brands list leaves tempList empty, so the adapter shows no rows.
        brands?.let { list ->
            list.forEach {
                // New models are created instead of changing the given ones, so toggling rows
                // never alters the brands list.
                if (selectList.contains(it.k))
                    tempList.add(FilterCategoryModel(it.k, it.v, true))
                else
                    tempList.add(FilterCategoryModel(it.k, it.v, false))
            }
        }
        mAdapter = BrandListV140Adapter()
        view.findViewById<IndexableLayout>(R.id.rv_brands).also {
            it.setLayoutManager(LinearLayoutManager(context))
            it.setAdapter(mAdapter)
            it.setOverlayStyle_Center()
            it.setCompareMode(0)
            it.showAllLetter(false)
        }
        view.findViewById<Button>(R.id.btn_reset).setOnClickListener(ResetClickListener(this, context, selectList))
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener(OkClickListener(this, context, selectList))
        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<FilterCategoryModel> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: FilterCategoryModel) {
                entity.isSelected = !entity.isSelected
                mAdapter?.notifyDataSetChanged()
            }
        })
        mAdapter!!.setDatas(tempList)
    }

    /**
     * Sets the anchored popup's animation, mask, anchors and bounds before running action on
     * popWindow, so action starts from these settings.
     */
    fun show(action:OverlayPopup.()->Unit){
        popWindow.anchoredPopup().also {
            it.setAnimationStyle(-1)
            it.setMaskColor(Color.parseColor("#80000000"))
            it.clearAnchors()
            it.resetBounds()
        }
        popWindow.action()
    }
}
