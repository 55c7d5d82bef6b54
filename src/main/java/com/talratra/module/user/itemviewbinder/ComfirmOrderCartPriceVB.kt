/*
 * Renders a CategoryOrder as the price row of an order-confirmation list, showing any new-customer
 * discount and the chosen coupon's label or amount. Tapping the coupon row sends "coupon" and the
 * row position to the constructor listener. A partial update carrying a CouponEventModel payload
 * copies that coupon into the item and redraws. Set orderType before binding, because it decides
 * whether the coupon row is shown.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.talratra.module.user.model.CategoryOrder
import com.talratra.module.user.model.CouponEventModel
import com.drakeet.multitype.ItemViewBinder

class ComfirmOrderCartPriceVB(val listener: (type: String, position: Int) -> Unit) :
    ItemViewBinder<CategoryOrder, ComfirmOrderCartPriceVB.ComfirmOrderPriceVH>() {

    /**
     * The value 3 hides the coupon selector. It is read on every bind, so a change only shows
     * after the rows are rebound.
     */
    var orderType: Int = 0

    override fun onBindViewHolder(holder: ComfirmOrderPriceVH, item: CategoryOrder) {
        holder.bindCoupon(item)
    }

    override fun onBindViewHolder(
        holder: ComfirmOrderPriceVH,
        item: CategoryOrder,
        payloads: List<Any>
    ) {
        // With empty payloads, the base class does a full bind through the two-argument overload.
        // Otherwise only the first payload is used, and it must be a CouponEventModel or the cast
        // throws.
        if(payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        }else{
            val couponModel = payloads[0] as CouponEventModel
            item.setCoupon_fee(couponModel.getSave_price().toString())
            // A null coupon id is stored as an empty string, which bindCoupon shows as "不使用优惠券".
            item.setCoupon_id(couponModel.getCoupon_id() ?: "")
            holder.bindCoupon(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComfirmOrderPriceVH {

        val root = inflater.inflate(R.layout.user_comfirm_price, parent, false)
        return ComfirmOrderPriceVH(root)
    }

    inner class ComfirmOrderPriceVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<LinearLayout>(R.id.order_tv_ll_coupon).setOnClickListener {
                // 优惠券
                if (adapterPosition != -1) {
                    listener.invoke("coupon", adapterPosition)
                }
            }
        }


        fun bindCoupon(item: CategoryOrder) {
            val itemView = itemView
            // An empty value or "0" counts as no new-customer discount and hides that row.
            if (item.getNewcoupon().isNullOrEmpty() || item.getNewcoupon() == "0") {
                itemView.findViewById<RelativeLayout>(R.id.order_rl_new_coupon).visibility =
                    ViewGroup.GONE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.order_rl_new_coupon).visibility =
                    ViewGroup.VISIBLE
                itemView.findViewById<TextView>(R.id.order_tv_coupon_price).text =
                    "- ¥ ${item.getNewcoupon()}"
            }

            if (orderType == 3) {
                itemView.findViewById<LinearLayout>(R.id.order_tv_ll_coupon).visibility =
                    ViewGroup.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.order_tv_ll_coupon).visibility =
                    ViewGroup.VISIBLE
                // The coupon fee must be a non-null numeric string, or this line throws. An empty
                // id is checked before the "-1" id.
                if (item.getCoupon_id().isEmpty() || item.getCoupon_fee()!!.toFloat() < 0.000001) {
                    itemView.findViewById<TextView>(R.id.order_tv_coupon).text = "不使用优惠券"
                    return
                }
                if (item.getCoupon_id() == "-1" || item.getCoupon_fee()!!.toFloat() < 0.000001) {
                    itemView.findViewById<TextView>(R.id.order_tv_coupon).text = "无可用优惠券"
                    return
                }
                val couponFee = item.getCoupon_fee()?.toFloat()
                couponFee?.let {
                    // Picks the fewest decimals that show the fee. For example, 12.35 gives 1235,
                    // whose remainders 35 and 5 are both nonzero, so the text is "12.35". 12.5
                    // gives 1250, with remainders 50 and 0, so the text is "12.5". 12.0 falls
                    // through to the integer form "12".
                    if (it * 100 % 100 > 0 && it * 100 % 10 > 0) {
                        itemView.findViewById<TextView>(R.id.order_tv_coupon).text =
                            "- ¥ ${String.format("%.2f", couponFee)}"
                        return
                    } else if (it * 100 % 100 > 0) {
                        itemView.findViewById<TextView>(R.id.order_tv_coupon).text =
                            "- ¥ ${String.format("%.1f", couponFee)}"
                        return
                    } else {
                        itemView.findViewById<TextView>(R.id.order_tv_coupon).text =
                            "- ¥ ${couponFee.toInt()}"
                        return
                    }
                }
            }
        }
    }
}
