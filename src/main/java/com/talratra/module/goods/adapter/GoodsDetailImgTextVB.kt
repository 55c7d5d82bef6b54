/*
 * Binds the heading row above a detail's pictures and text, reusing the category layout and its
 * holder. It pushes the title down by a top padding given in dp.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPxInt
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailImgTextModel
import com.talratra.module.goods.view.detail.adapter.CategoryViewBinder

/** The heading over the detail's pictures and text; [topPadding] (dp) above it. */
class GoodsDetailImgTextVB(private val topPadding: Int) : FullSpanAdapter<GoodsDetailImgTextModel, CategoryViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        CategoryViewBinder.ViewHolder(inflater.inflate(R.layout.goods_item_category, parent, false))

    override fun onBindViewHolder(holder: CategoryViewBinder.ViewHolder, item: GoodsDetailImgTextModel) {
        // Only the top padding changes; the other sides keep the layout's values. If dpToPxInt
        // scales by a density of 3, a value of 10 becomes 30 px.
        holder.itemView.setPadding(holder.itemView.paddingLeft, topPadding.dpToPxInt(), holder.itemView.paddingRight, holder.itemView.paddingBottom)
        holder.tvTitle.text = item.text
    }
}
