/*
 * Binds a CategoryBean to a goods_item_category row by copying its title into the text view that
 * the holder looks up once at creation; nothing else of the bean is shown.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.goods.R
import common.module.goods.detail.bean.CategoryBean

/** A heading row of the detail body. */
class CategoryViewBinder : FullSpanAdapter<CategoryBean, CategoryViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_category, parent, false))

    /**
     * No state is kept, so a recycled holder shows whatever title the new item has.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CategoryBean) {
        holder.tvTitle.text = item.title
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.goods_item_tv_category)
    }
}
