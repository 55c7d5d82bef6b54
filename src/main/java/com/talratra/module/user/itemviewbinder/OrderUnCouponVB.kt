/*
 * Binds a CouponModel into the layout for a coupon that cannot be used on an order, as a multitype
 * ItemViewBinder. onCreateViewHolder inflates the row, and onBindViewHolder hands each model to
 * the holder's bind, which fills the texts and picks the price marker.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.model.CouponModel
import com.talratra.module.user.R
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.user_item_coupon_order_unavailable.view.*

class OrderUnCouponVB : ItemViewBinder<CouponModel, OrderUnCouponVB.OrderCouponVH>() {

    override fun onBindViewHolder(
        vh: OrderCouponVH,
        model: CouponModel
    ) {
        vh.bind(model)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup
    ): OrderCouponVH {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    var view = inflater.inflate(
            R.layout.user_item_coupon_order_unavailable, group, false
        )

        return OrderCouponVH(view)
    }

    inner class OrderCouponVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: CouponModel) {
            itemView.tv_desc.text = model.title
            itemView.tv_price.text = model.value
            itemView.tv_range.text = model.supply_goods
            // The period shows as start and end joined by a hyphen, so "A" and "B" read "A-B".
            itemView.tv_time.text = model.start_date + "-" + model.end_date
            // is_rate of exactly 0 shows the price symbol and hides the discount label; any other
            // value, such as 1, does the reverse. Each branch sets both views, so a recycled
            // holder never keeps the previous row's visibility.
            if (model.is_rate == 0){
                itemView.tv_price_symbol.visibility = View.VISIBLE
                itemView.tv_discount.visibility = View.GONE
            }else{
                itemView.tv_price_symbol.visibility = View.GONE
                itemView.tv_discount.visibility = View.VISIBLE
            }

        }



    }

}
