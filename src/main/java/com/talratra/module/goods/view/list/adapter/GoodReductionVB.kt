/*
 * Shows a full-span header row that puts a fixed prefix before the item's desc in tv_reduce, with
 * no click handling or stored state.
 */
package com.talratra.module.goods.view.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsReductionBean
import kotlinx.android.synthetic.main.goods_header_list_reduction.view.*
import app.login.oneclick.FullSpanAdapter

class GoodReductionVB : FullSpanAdapter<GoodsReductionBean, GoodReductionVB.GoodReductionVH>() {
    override fun onBindViewHolder(holder: GoodReductionVH,
                                  item: GoodsReductionBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater,
                                    parent: ViewGroup): GoodReductionVH {
        // attachToRoot is false so the RecyclerView can attach the row.
        return GoodReductionVH(
                inflater.inflate(R.layout.goods_header_list_reduction, parent, false))
    }

    inner class GoodReductionVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: GoodsReductionBean) {
            // If desc is null, the string template prints the word null after the prefix.
            itemView.tv_reduce.text = "限时优惠：${item.desc}"
        }
    }
}
