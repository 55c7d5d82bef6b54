/*
 * Binds filter child items to RecyclerView rows through a multitype ItemViewBinder, one
 * fixed-width label per row. The label is styled from the model's selected string: "1" is
 * highlighted, anything else is plain. A click flips that flag on the model itself, restyles the
 * label, then calls onSingleClickListener so the owner can react to the new state.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import app.common.util.dpToPxInt
import app.common.util.setTextColorRes
import com.common.yao.http.bean.FilterChildItemModel
import com.talratra.module.goods.R
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.goods_item_common_filter_item_single.view.*

class CommonFilterItemSingleVB : ItemViewBinder<FilterChildItemModel, CommonFilterItemSingleVB.ViewHolder>() {

    /**
     * 每个筛选子项的宽度：（屏幕宽度 * 300/375 - 48dp）/ 3
     */
    val itemWidth = ((ClipboardHelper.AppContextProvider.getScreenSize()[0] * 300 / 375) - dpToPxInt(48)) / 3

    // Runs after the flag and style have already changed, so the callback sees the new selection.
    // The default does nothing.
    var onSingleClickListener: () -> Unit = {}

    override fun onBindViewHolder(holder: ViewHolder, item: FilterChildItemModel) {
        return holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(
            R.layout.goods_item_common_filter_item_single, parent, false
        )
        return ViewHolder(rootView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: FilterChildItemModel) {
            with(itemView) {
                // Integer math: on a 1080 px screen at density 3, 1080*300/375 = 864, minus 144
                // gives 720, divided by 3 gives 240 px per label.
                tv_name.layoutParams.width = itemWidth
                tv_name.text = item.v
                // Null, "0" or any other value falls into the unselected branch.
                if (item.selected == "1") {
                    //选中
                    tv_name.setTextColorRes(R.color.color_ff5e43)
                    tv_name.setBackgroundResource(R.drawable.rect_stroke_ff5e43_solid_fff2f0_r1)
                } else {
                    //没有选中
                    tv_name.setTextColorRes(R.color.color_4c4f59)
                    tv_name.setBackgroundResource(R.drawable.rect_solid_f6f7f9_r1)
                }
                // The listener is replaced on each bind, so it always toggles the item now shown.
                // The toggle writes straight to the model, which lets a later rebind show the same
                // state without notifying the adapter.
                setOnClickListener {
                    if (item.selected == "1") {
                        //选中
                        item.selected = "0"
                        tv_name.setTextColorRes(R.color.color_4c4f59)
                        tv_name.setBackgroundResource(R.drawable.rect_solid_f6f7f9_r1)
                    } else {
                        //没有选中
                        item.selected = "1"
                        tv_name.setTextColorRes(R.color.color_ff5e43)
                        tv_name.setBackgroundResource(R.drawable.rect_stroke_ff5e43_solid_fff2f0_r1)
                    }

                    onSingleClickListener()
                }
            }
        }
    }
}
