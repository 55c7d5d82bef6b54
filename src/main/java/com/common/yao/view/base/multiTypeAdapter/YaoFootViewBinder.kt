/*
 * Binds the foot row of a multi-type list: one text view whose message depends only on the model's
 * isEmpty flag.
 */
package com.common.yao.view.base.multiTypeAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.R
import com.drakeet.multitype.ItemViewBinder

/**
 * The last row of a list that has no more pages: "no more" under loaded rows, or "no data" when
 * the first page came back empty.
 */
class YaoFootViewBinder : ItemViewBinder<YaoFootViewBinder.Companion.YaoFootModel, YaoFootViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.yao_item_foot, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: YaoFootModel) {
        // A model built with the default false shows yao_foot_no_more, and only YaoFootModel(true)
        // shows yao_foot_empty.
        holder.text.setText(if (item.isEmpty) R.string.yao_foot_empty else R.string.yao_foot_no_more)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_foot)
    }

    companion object {
        /** [isEmpty]: the list has no rows at all. */
        class YaoFootModel(val isEmpty: Boolean = false)
    }
}
