/*
 * Binds a plain string as a title row in the category list. It inflates goods_item_classify_title
 * and sets the string as the row's text.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R

/** The title row above a category's grid. */
class ClassifyTitleVB : ItemViewBinder<String, ClassifyTitleVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_classify_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        // The item itself is the text, so an empty string gives an empty title.
        holder.tvTitle.text = item
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
