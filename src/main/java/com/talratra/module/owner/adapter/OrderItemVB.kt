/*
 * Binds one order-state shortcut in a MultiType list: an icon, a count badge and a name, plus a
 * click that routes to the order list through ARouter. The route's order_type comes from the row's
 * adapter position and not from the item, so the list must hold the four states in a fixed order.
 */
package com.talratra.module.owner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.owner.R
import com.talratra.module.owner.model.YaoShopOrderItemModel

class OrderItemVB: ItemViewBinder<YaoShopOrderItemModel, OrderItemVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: YaoShopOrderItemModel) {
        holder.icon.setImageResource(item.icon)

        // The badge is hidden at zero or below. Counts from 1 to 99 show as they are, and anything
        // larger is capped, so 150 shows 99+.
        if (item.num > 0) {
            holder.num.visibility = View.VISIBLE
            holder.num.text = if (item.num > 99) "99+" else item.num.toString()
        } else {
            holder.num.visibility = View.GONE
        }

        holder.orderName.text = item.name

        // each position opens the order list filtered by its state
        holder.itemView.setOnClickListener {
            // The position is read at click time. A position outside 0 to 3, including NO_POSITION
            // after the row is removed, matches no branch, and the click does nothing.
            when (holder.adapterPosition) {
                0 -> ARouter.getInstance().build("/owner/myOrder").withString("order_type", "pendpay").navigation()
                1 -> ARouter.getInstance().build("/owner/myOrder").withString("order_type", "pendsend").navigation()
                2 -> ARouter.getInstance().build("/owner/myOrder").withString("order_type", "pendreceipt").navigation()
                3 -> ARouter.getInstance().build("/owner/myOrder").withString("order_type", "done").navigation()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.owner_item_order, parent, false))

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val icon: GImageView = itemView.findViewById(R.id.iv_order)
        val num: TextView = itemView.findViewById(R.id.tv_num)
        val orderName: TextView = itemView.findViewById(R.id.tv_order_name)

    }
}
