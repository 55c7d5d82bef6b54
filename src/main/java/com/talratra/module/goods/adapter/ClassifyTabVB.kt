/*
 * Binds category tabs: a selected tab gets one pair of text and background colours, the others
 * another. A tap on an unselected tab clears every tab's flag and sets its own. It then redraws
 * the whole list and reports the tab's adapter position to itemSelected.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ClassifyTabItemBean

/** A category tab; a tap selects it alone and reports its position to itemSelected. */
class ClassifyTabVB : ItemViewBinder<ClassifyTabItemBean, ClassifyTabVB.ViewHolder>() {
    var itemSelected: (Int) -> Unit = {}

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_classify_tab, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ClassifyTabItemBean) {
        holder.tvTab.text = item.title
        holder.tvTab.setTextColor(holder.itemView.context.resources.getColor(if (item.isSelected) R.color.color_ff5e43 else R.color.color_4c4f59))
        holder.itemView.setBackgroundColor(holder.itemView.context.resources.getColor(if (item.isSelected) R.color.color_ffffff else R.color.color_f6f7f9))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // A holder with no bound position, or a tab that is already selected, ignores the tap,
            // so itemSelected never fires again for the current tab.
            if (position == RecyclerView.NO_POSITION || item.isSelected) return@setOnClickListener
            // For example, with A selected, tapping C at position 2 clears A, sets C and reports
            // 2; rows of other types stay untouched.
            adapterItems.forEach { (it as? ClassifyTabItemBean)?.isSelected = false }
            item.isSelected = true
            adapter.notifyDataSetChanged()
            itemSelected(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTab: TextView = itemView.findViewById(R.id.tv_tab)
    }
}
