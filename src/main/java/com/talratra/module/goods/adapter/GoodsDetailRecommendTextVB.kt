/*
 * Binds the heading row above the recommended goods with the same category layout and holder as
 * the picture-and-text heading, but leaves the layout's padding as it was inflated.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailRecommendTextModel
import com.talratra.module.goods.view.detail.adapter.CategoryViewBinder

/** The heading over the goods recommended below a detail. */
class GoodsDetailRecommendTextVB : FullSpanAdapter<GoodsDetailRecommendTextModel, CategoryViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        CategoryViewBinder.ViewHolder(inflater.inflate(R.layout.goods_item_category, parent, false))

    override fun onBindViewHolder(holder: CategoryViewBinder.ViewHolder, item: GoodsDetailRecommendTextModel) {
        // Holders are reused across rows, so the title is set on every bind.
        holder.tvTitle.text = item.text
    }
}
