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
    var tempList = mutableListOf<BrandModel>()
    private var mAdapter: BrandListAdapter? = null
    /**
     * Defaults to a no-op so confirming works before a caller sets a listener.
     */
    var okListener: ((List<String>) -> Unit) = {}

    init {
        brands?.forEach {
            // Selection state is copied into new BrandModel objects, so toggling or resetting
            // never touches the caller's brands. A null brands list leaves tempList empty.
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

        // Reset: clear every selection
        view.findViewById<Button>(R.id.btn_reset).setOnClickListener {
            tempList.forEach {
                it.isSelect = false
            }
            mAdapter?.notifyDataSetChanged()
        }
        // Confirm: copy the selected ids into selectList, report them and close
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // selectList is refilled in place, so the caller's list holds the confirmed ids, and
            // okListener receives that same list.
            selectList.clear()
            tempList.forEach {
                if (it.isSelect) {
                    selectList.add(it.id)
                }
            }
            okListener(selectList)
            popWindow.dismiss()
        }

        mAdapter!!.setOnItemContentClickListener(object :
            IndexableAdapter.OnItemContentClickListener<BrandModel> {
            override fun onItemClick(
                v: View,
                originalPosition: Int,
                currentPosition: Int,
                any: BrandModel
            ) {
                any.isSelect = !any.isSelect
                mAdapter?.notifyDataSetChanged()
            }

        })
        mAdapter!!.setDatas(tempList)
    }

    // Applies the dimmed overlay settings, then hands the popup to the caller
    fun runWithPopWindow(action: OverlayPopup.() -> Unit) {
        // These settings are reapplied on every call before action runs, so action can override
        // them.
        popWindow.getSettings().run {
            setAnimationStyle(-1)
            // ARGB with alpha 0x80, i.e. black at about 50% opacity.
            setMaskColor(Color.parseColor("#80000000"))
            clearAnchors()
            resetBounds()
        }
        action.invoke(popWindow)
    }
}
