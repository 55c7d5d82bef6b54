/*
 * Binds each ActInfoBean of a MultiType list to a goods_item_act row. The holder looks up its two
 * text views once, when it is created, and each bind only copies the title and remark into them.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.http.bean.ActInfoBean
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R

/** One promotion of a goods: its tag and what it gives. */
class ActViewBinder : ItemViewBinder<ActInfoBean, ActViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_act, parent, false))

    /**
     * No state is kept between binds, so a reused holder simply takes the new item's text.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ActInfoBean) {
        holder.tvTitle.text = item.title
        holder.tvRemark.text = item.remark
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_act_title)
        val tvRemark: TextView = itemView.findViewById(R.id.tv_act_remark)
    }
}
