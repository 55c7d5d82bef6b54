/*
 * Shows plain String items as rows in a multitype RecyclerView list: onCreateViewHolder inflates
 * the commission row, and onBindViewHolder passes each string to the holder, which writes it into
 * the row's text view.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.drakeet.multitype.ItemViewBinder

class ComfirmOrderCommissionVB : ItemViewBinder<String, ComfirmOrderCommissionVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.bindContent(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false leaves attaching to RecyclerView, while parent still supplies the layout
        // params.
        val root = inflater.inflate(R.layout.user_item_order_commission, parent, false)
        return ViewHolder(root)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindContent(content: String) {
            // The view is looked up again on every bind rather than cached in the holder.
            val tvContent: TextView = itemView.findViewById(R.id.tv_content)
            tvContent.text = content
        }
    }
}
