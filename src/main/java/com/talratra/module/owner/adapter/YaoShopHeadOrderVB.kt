/*
 * Binds an order summary model to a header with an all-orders link and a grid of four order-status
 * counts. The binder owns one nested MultiType adapter, created lazily with the order-item binder
 * registered. Every bind attaches that same adapter to the holder's grid and replaces its items.
 * Tapping the all-orders text opens the order list route with order type "all".
 */
package com.talratra.module.owner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.owner.R
import com.talratra.module.owner.model.YaoOrderModel
import com.talratra.module.owner.model.YaoShopOrderItemModel

class YaoShopHeadOrderVB(val context: Context) : ItemViewBinder<YaoOrderModel, YaoShopHeadOrderVB.ViewHolder>() {

    /**
     * Created once per binder instance, so every holder bound here shares this item binder and the
     * adapter below.
     */
    val orderItem by lazy {
        OrderItemVB()
    }
    val orderAdapter by lazy {
        MultiTypeAdapter().apply {
            register(YaoShopOrderItemModel::class.java, orderItem)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: YaoOrderModel) {
        holder.apply {
            allOrders.setOnClickListener {
                ARouter.getInstance().build("/owner/myOrder").withString("order_type", "all").navigation()
            }
            orderList?.apply {
                // Four columns put the four status entries in one row; a new layout manager is
                // made on each bind.
                layoutManager = GridLayoutManager(context, 4)
                adapter = orderAdapter
            }
        }
        // Runs even when the grid view is missing. It rebuilds the list in a fixed order (to pay,
        // to ship, to receive, completed), each entry with its icon and the matching count from
        // the model.
        orderAdapter.apply {
            val items = ArrayList<YaoShopOrderItemModel>()
            items.add(YaoShopOrderItemModel(R.mipmap.owner_pay, "待付款", item.paying))
            items.add(YaoShopOrderItemModel(R.mipmap.owner_ship, "待发货", item.expressing))
            items.add(YaoShopOrderItemModel(R.mipmap.owner_receipt, "待收货", item.receiving))
            items.add(YaoShopOrderItemModel(R.mipmap.owner_complete, "已完成", item.finish))
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.owner_item_shop_head_order, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val allOrders: TextView
        val orderList: RecyclerView?

        init {
            allOrders = view.findViewById(R.id.tv_all)
            orderList = view.findViewById(R.id.recycler_order)

        }
    }
}
