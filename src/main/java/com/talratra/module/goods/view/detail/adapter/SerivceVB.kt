/*
 * Shows a ServiceBodyBean as a row with its title and body in two text views. The binder inflates
 * goods_item_service for each new holder, and every bind rewrites both texts; the row has no click
 * handling.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ServiceBodyBean
import com.drakeet.multitype.ItemViewBinder

class SerivceVB : ItemViewBinder<ServiceBodyBean, SerivceVB.SerivceVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SerivceVH {
        return SerivceVH(inflater.inflate(R.layout.goods_item_service, parent, false))
    }

    override fun onBindViewHolder(holder: SerivceVH, item: ServiceBodyBean) {
        holder.bind(item)
    }

    inner class SerivceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up again on each bind, and both are always written, so a recycled
         * row does not keep the previous item's text.
         */
        fun bind(item: ServiceBodyBean) {
            itemView.apply {
                findViewById<TextView>(R.id.tv_title).text = item.title
                findViewById<TextView>(R.id.tv_body).text = item.body
            }
        }
    }


}
