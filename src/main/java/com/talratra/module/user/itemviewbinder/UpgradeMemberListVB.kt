/*
 * Binds a PrivilegeListModel into one cell: logo goes to the GImageView, t to the title TextView
 * and c to the content TextView. The views are looked up with findViewById on every bind, because
 * the ViewHolder holds nothing beyond its itemView.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.PrivilegeListModel

/** One cell of the member page's two-column list: its picture, title and text. */
class UpgradeMemberListVB(val context: Context) : ItemViewBinder<PrivilegeListModel, UpgradeMemberListVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_upgrade_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListModel) {
        holder.itemView.findViewById<GImageView>(R.id.iv_logo).loadImage(item.logo)
        // A null t or c leaves the TextView empty, since setText treats null as empty text.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.t
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.c
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
