/*
 * Binds one supplier's part of a cart order: the supplier name, one inflated goods row per item,
 * the freight, and a freight coupon label. The label depends both on freightCouponList, which the
 * host sets, and on the item's own coupon fields. A tap on the label passes the adapter position
 * and the current coupon id to onFreightCouponClick. The activity constructor wires that callback
 * to the order screen; the no-arg constructor leaves it a no-op until
 * setOnFreightCouponClickListener is called.
 */
package com.talratra.module.user.itemviewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.common.yao.model.CouponModel
import com.talratra.module.user.R
import com.talratra.module.user.model.CartOrderInfoListModel
import com.talratra.module.user.view.order.OrderPayCartActivity
import com.talratra.module.user.view.order.ConfirmCartOrderVBInitializer

/**
 * One supplier's block of a cart order: its goods, freight and the freight coupon used for it.
 */
class ComfirmCartOrderVB() : ItemViewBinder<CartOrderInfoListModel, ComfirmCartOrderVB.ViewHolder>() {
    /**
     * Shared by every row. While it is empty the label says no coupon is usable and its taps are
     * ignored; labels are worked out only at bind time, so a new list shows once the rows bind
     * again.
     */
    private var freightCouponList: List<CouponModel> = emptyList()
    private var onFreightCouponClick: (Int, String) -> Unit = { _, _ -> }

    /** On the confirming activity a tap on the freight coupon opens its freight coupon dialog. */
    constructor(activity: OrderPayCartActivity) : this() {
        onFreightCouponClick = ConfirmCartOrderVBInitializer.FreightCouponClickListener(ConfirmCartOrderVBInitializer(activity))
    }

    fun setFreightCouponList(list: List<CouponModel>) {
        freightCouponList = list
    }

    fun setOnFreightCouponClickListener(listener: (Int, String) -> Unit) {
        onFreightCouponClick = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_comfirm_cart_order, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: CartOrderInfoListModel) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.tv_supplier).text = item.supplier_name
            val goods = findViewById<LinearLayout>(R.id.ll_goods)
            // Views are recycled, so the previous item's goods rows must be removed before the new
            // ones are added.
            goods.removeAllViews()
            item.goods?.forEach { g ->
                val row = LayoutInflater.from(context).inflate(R.layout.user_item_comfirm_cart_goods, goods, false)
                row.findViewById<TextView>(R.id.order_tv_title).text = g.title
                // A missing price or number shows as "¥" or "x" alone; number 2 gives "x2".
                row.findViewById<TextView>(R.id.order_tv_price).text = "¥${g.price ?: ""}"
                row.findViewById<TextView>(R.id.order_tv_num).text = "x${g.number ?: ""}"
                goods.addView(row)
            }
            findViewById<TextView>(R.id.tv_fare).text = "¥${item.freight}"
            val coupon = findViewById<TextView>(R.id.tv_fare_coupon)
            // The order of cases matters: with no coupons at all, the label says none are usable
            // even if the item holds a coupon. A non-empty list, not_use_coupon false and a coupon
            // with save_price 5 gives "- ¥5".
            coupon.text = when {
                freightCouponList.isEmpty() -> "无可用运费券"
                item.not_use_coupon || item.coupon == null -> "不使用运费券"
                else -> "- ¥${item.coupon!!.save_price}"
            }
            coupon.setOnClickListener {
                val position = holder.adapterPosition
                // Taps are ignored when the row has no position or there is no coupon to pick.
                if (position != RecyclerView.NO_POSITION && freightCouponList.isNotEmpty()) {
                    // A null or empty freight_coupon_id is sent as an empty string.
                    onFreightCouponClick(position, if (TextUtils.isEmpty(item.freight_coupon_id)) "" else item.freight_coupon_id!!)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
