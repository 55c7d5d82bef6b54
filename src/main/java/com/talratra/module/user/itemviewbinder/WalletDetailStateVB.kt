/*
 * Shows a read-only row with two lines of text, copying a model's title and desc into the tv_title
 * and tv_desc views of its inflated layout. The binder inflates the row without attaching it to
 * the parent and hands each bind to its ViewHolder; the row has no click handling.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.talratra.module.user.model.WalletDetailStateItemModel
import com.drakeet.multitype.ItemViewBinder

class WalletDetailStateVB : ItemViewBinder<WalletDetailStateItemModel, WalletDetailStateVB.ViewHolder>() {
    //绑定数据
    override fun onBindViewHolder(holder: ViewHolder, item: WalletDetailStateItemModel) {
        holder.bind(item)
    }

    //创建ViewHolder，加载UI布局
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.user_item_wallet_detail_state, parent, false)
        return ViewHolder(root)
    }


    //ViewHolder类
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both views are looked up again on every bind rather than cached, and both texts are
         * overwritten each time, so a reused row never keeps old values.
         */
        fun bind(model: WalletDetailStateItemModel) {
            itemView.findViewById<TextView>(R.id.tv_title).apply {
                text = model.title
            }

            itemView.findViewById<TextView>(R.id.tv_desc).apply {
                text = model.desc
            }
        }

    }
}
