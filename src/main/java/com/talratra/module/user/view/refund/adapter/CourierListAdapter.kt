/*
 * Supplies the row views for an IndexableLayout list of ContactIndexItem. The library asks for
 * title rows, one per index label, and for content rows, one per item. Each create method inflates
 * its own layout into a private holder, and the matching bind method casts back to that holder
 * type.
 */
package com.talratra.module.user.view.refund.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import me.yokeyword.indexablerv.IndexableAdapter
import user.model.index.ContactIndexItem

/**
 * Title rows are IndexVH and content rows ContentVH, each bound as the holder it was created as.
 */
class CourierListAdapter : IndexableAdapter<ContactIndexItem>() {
    /**
     * The cast only holds because onCreateTitleViewHolder returns IndexVH. A different holder type
     * there would throw ClassCastException here.
     */
    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, s: String) {
        (holder as IndexVH).bind(s)
    }

    override fun onCreateTitleViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while group still
        // supplies the layout params.
        val mView = LayoutInflater.from(group?.context).inflate(R.layout.user_item_courier_index, group, false)
        return IndexVH(mView)
    }

    override fun onCreateContentViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(group?.context).inflate(R.layout.user_item_courier_content, group, false)
        return ContentVH(mView)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: ContactIndexItem) {
        (holder as ContentVH).bind(item)
    }

    private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ContactIndexItem) {
            itemView.findViewById<TextView>(R.id.tv_brand).text = item.name
            // Both branches set a value, so a recycled holder never keeps the bold style or the
            // hook from the item it showed before.
            itemView.findViewById<TextView>(R.id.tv_brand).typeface = if (item.isSelect) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
            // GONE instead of INVISIBLE frees the icon's space on rows that are not selected.
            itemView.findViewById<ImageView>(R.id.iv_hook).visibility = if (item.isSelect) View.VISIBLE else View.GONE
        }
    }

    private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(s: String) {
            itemView.findViewById<TextView>(R.id.tv_index).text = s
        }

    }

}
