/*
 * Binds SkuChooseBean items into a row that shows only the item's hint text, and reports taps on
 * the row to the constructor's listener as type "choose" with the tapped position. Full binds and
 * payload updates both end in ChooseVH.bind, so the hint is the only data this row displays.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.SkuChooseBean
import com.drakeet.multitype.ItemViewBinder

class HeaderChooseVB(val listener: (type: String, position: Int) -> Unit) :
    ItemViewBinder<SkuChooseBean, HeaderChooseVB.ChooseVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChooseVH {
        return ChooseVH(inflater.inflate(R.layout.goods_item_header_choose, parent, false))
    }

    override fun onBindViewHolder(holder: ChooseVH, item: SkuChooseBean) {
        holder.bind(item)
    }

    /**
     * An empty payload list falls back to the full bind, and payloads that are not SkuChooseBean
     * are skipped.
     */
    override fun onBindViewHolder(holder: ChooseVH, item: SkuChooseBean, payloads: List<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, item, payloads)
        else payloads.forEach {
            // Partial update: only the hint text is taken from the payload
            if (it is SkuChooseBean) {
                // The bound item is changed in place, so a later full bind of this same object
                // also shows the new hint.
                holder.bind(item.apply { hint = (it as SkuChooseBean).hint })
            }
        }
    }

    inner class ChooseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Ignore clicks while the holder has no adapter position
                if (adapterPosition != -1)
                    // The position is read at tap time, so it reflects the row's current place
                    // after inserts or removals.
                    listener.invoke("choose", adapterPosition)
            }
        }


        fun bind(item: SkuChooseBean) {
            itemView.findViewById<TextView>(R.id.goods_tv_choose).text = item.hint
        }
    }

}
