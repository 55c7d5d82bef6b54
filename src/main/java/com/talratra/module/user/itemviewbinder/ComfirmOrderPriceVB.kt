/*
 * Binds a CategoryOrder to a price-summary row in a multitype RecyclerView list, showing the
 * discount, the new-user coupon and the chosen-coupon rows. A full bind and a payload bind both
 * end in the holder's bind, which reads the item and the binder's orderType. A payload bind first
 * copies the coupon fee and id into the item, so later full binds keep that selection. Taps on the
 * coupon row report the adapter position to listener. orderType should be set before rows bind,
 * since it decides whether the coupon row shows.
 */
package com.talratra.module.user.itemviewbinder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.util.setTextColorRes

import com.talratra.module.user.R
import com.talratra.module.user.model.CategoryOrder
import com.talratra.module.user.model.CouponEventModel

import com.drakeet.multitype.ItemViewBinder

/**
 * listener gets the adapter position of the row whose coupon area was tapped.
 */
class ComfirmOrderPriceVB(
        val listener: (position: Int) -> Unit
) : ItemViewBinder<CategoryOrder, ComfirmOrderPriceVB.ComfirmOrderPriceVH>() {
    override fun onBindViewHolder(holder: ComfirmOrderPriceVH, item: CategoryOrder) {
        holder.bind(item)
    }

    /**
     * Only payloads[0] is read, and it must be a CouponEventModel. A null coupon_id is stored as
     * an empty string, so a zero save_price then shows the "don't use a coupon" text.
     */
    override fun onBindViewHolder(holder: ComfirmOrderPriceVH, item: CategoryOrder, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, the base class falls back to the two-argument onBindViewHolder,
            // which gives a full bind.
            super.onBindViewHolder(holder, item, payloads)
        } else {
            val data = (payloads[0] as CouponEventModel)
            item.coupon_fee = data.save_price.toString()
            item.coupon_id = data.coupon_id ?: ""
            holder.bind(item)

        }
    }

    var onWalletListener: (CategoryOrder) -> Unit = {}

    /**
     * bind hides the coupon row when this is 2 or 3, whatever the fee is. The default 0 lets the
     * row show.
     */
    var orderType: Int = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComfirmOrderPriceVH {
        val view = inflater.inflate(R.layout.user_comfirm_price, parent, false)
        return ComfirmOrderPriceVH(view)
    }

    inner class ComfirmOrderPriceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The listener is set once per holder, and the position is read at click time. The
            // NO_POSITION check ignores taps while the item is being removed or its position is
            // not yet known.
            itemView.findViewById<LinearLayout>(R.id.order_tv_ll_coupon).setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener(adapterPosition)
                }
            }


        }

        fun bind(order: CategoryOrder) {
            with(itemView) {
                //折扣
                val ll_act = findViewById<LinearLayout>(R.id.order_tv_ll_act)
                val actInfo = order.offer
                // The row is hidden when offer is empty or the literal "0". Its text is set either
                // way.
                ll_act.visibility = if (!TextUtils.isEmpty(actInfo) && actInfo != "0") View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.order_tv_freight).text = "- ¥ " + order.offer

                //新人券折扣
                if (!TextUtils.isEmpty(order.newcoupon) && "0" != order.newcoupon) {
                    //有新人券
                    findViewById<RelativeLayout>(R.id.order_rl_new_coupon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_tv_coupon_price).text = "- ¥ " + order.newcoupon
                } else {
                    findViewById<RelativeLayout>(R.id.order_rl_new_coupon).visibility = View.GONE
                }

                //优先券
                val couponFee = order.coupon_fee
                val couponId = order.coupon_id
                // An empty coupon_fee hides the whole coupon row.
                if (!TextUtils.isEmpty(couponFee) && (orderType != 3) && orderType != 2) {
                    findViewById<LinearLayout>(R.id.order_tv_ll_coupon).visibility = View.VISIBLE
                    //选了折扣优惠券，或者选择不使用优惠券。
                    if ((couponId.isNullOrEmpty() && couponFee!!.toFloat() < 0.000001)) { // 选择不使用优惠券
                        findViewById<TextView>(R.id.order_tv_coupon).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        findViewById<TextView>(R.id.order_tv_coupon).text = "不使用优惠券"
                        setTextColorRes(findViewById<TextView>(R.id.order_tv_coupon), R.color.color_8f919c)
                    } else if ((couponId == "-1" && couponFee!!.toFloat() < 0.000001)) { //无优惠券
                        findViewById<TextView>(R.id.order_tv_coupon).text = "无可用优惠券"
                        findViewById<TextView>(R.id.order_tv_coupon).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        setTextColorRes(findViewById<TextView>(R.id.order_tv_coupon), R.color.color_8f919c)
                    } else { //默认选择了一张优惠券
                        findViewById<TextView>(R.id.order_tv_coupon).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        setTextColorRes(findViewById<TextView>(R.id.order_tv_coupon), R.color.color_ff4c2e)
                        // Example: "12.35" gives cents 35, so two decimals show "- ¥ 12.35";
                        // "12.5" gives 50 and shows "- ¥ 12.5"; "12" gives 0 and shows "- ¥ 12.0".
                        val cents = (couponFee!!.toFloat() * 100) % 100
                        // cents % 10 > 0 means the hundredths digit is non-zero, so two decimals
                        // are needed.
                        if (cents > 0 && cents % 10 > 0) {//2位小数 保留两位
                            findViewById<TextView>(R.id.order_tv_coupon).text = "- ¥ " + String.format("%.2f", couponFee.toFloat())
                        } else if (cents > 0) {//1位小数 保留一位
                            findViewById<TextView>(R.id.order_tv_coupon).text = "- ¥ " + String.format("%.1f", couponFee.toFloat())

                        } else {//整数
                            findViewById<TextView>(R.id.order_tv_coupon).text = "- ¥ " + couponFee.toFloat()
                        }
                    }
                } else { //隐藏
                    findViewById<LinearLayout>(R.id.order_tv_ll_coupon).visibility = View.GONE
                }
            }
        }
    }
}
