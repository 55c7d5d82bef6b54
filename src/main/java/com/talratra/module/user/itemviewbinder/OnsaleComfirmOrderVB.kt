/*
 * Binds one order row on a confirm-order screen, showing the product image, title, spec text, unit
 * price, supplier, license icon, stock hint and a freight price reduced by any selected coupon. A
 * payload carrying a CouponEventModel updates the item's coupon fields in place and then rebinds
 * the row. Tapping the price area sends the row's adapter position and selected coupon id to
 * onCouponClickListener. The binder-level orderType decides whether the supplier line is shown.
 */
package com.talratra.module.user.itemviewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.CouponEventModel
import com.talratra.module.user.model.OrderInfoModel
import kotlinx.android.synthetic.main.user_item_onsale_comfirm_order.view.*

class OnsaleComfirmOrderVB : ItemViewBinder<OrderInfoModel, OnsaleComfirmOrderVB.ComfirmOrderVH>() {

    /**
     * 订单的类型
     */
    var orderType = 0

    /**
     * 优惠券点击事件 商品的游标，优惠券id
     */
    var onCouponClickListener: (Int, String) -> Unit = { _, _ -> }

    // A full bind with no payloads goes straight to the holder.
    override fun onBindViewHolder(holder: ComfirmOrderVH, item: OrderInfoModel) {
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: ComfirmOrderVH,
        item: OrderInfoModel,
        payloads: List<Any>
    ) {
        // An empty payload list means a normal bind, so the base implementation handles it.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            // Only the first payload is checked, and any other payload type leaves the row as it
            // is.
            if (payloads[0] is CouponEventModel) {// 使用优惠券后 刷新数据
                val couponEventModel = payloads[0] as CouponEventModel
                item.not_use_coupon = couponEventModel.not_use_coupon
                // The selected coupon is matched by id within freight_coupon. If no id matches, or
                // the list is null, the previous selected_coupon stays.
                item.freight_coupon?.forEach {
                    if (it.id == couponEventModel.coupon_id) {// 选中的优惠券赋值
                        item.selected_coupon = it
                    }
                }
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComfirmOrderVH {
        val view = inflater.inflate(R.layout.user_item_onsale_comfirm_order, parent, false)
        return ComfirmOrderVH(view)
    }


    // The holder is inner so it can read the binder's orderType and onCouponClickListener.
    inner class ComfirmOrderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(orderInfo: OrderInfoModel) {
            itemView.apply {
                //图片
                Glide.with(this).load(orderInfo.img_path).into(order_iv)
                //商品名
                order_tv_title.text = orderInfo.title
                //规格
                val attr = StringBuilder()
                // attr_val is a list of lists. For example, [["Color","Red"],["Size","L"]] becomes
                // "Color : Red ; Size : L", and an empty list gives an empty string.
                for (i in 0..orderInfo.attr_val.size - 1) {
                    val data = orderInfo.attr_val[i]
                    for (j in 0..data.size - 1) {
                        attr.append(data[j])
                        if (j != data.size - 1) {
                            attr.append(" : ")
                        }
                    }
                    if (i != orderInfo.attr_val.size - 1) {
                        attr.append(" ; ")
                    }
                }
                order_tv_attr.text = attr.toString()
                //价格
                order_tv_price.text = "¥ ${orderInfo.price}"
                //商家id
                if (TextUtils.isEmpty(orderInfo.supplier_name) || orderType == 3) {
                    order_tv_supplier.visibility = View.GONE
                } else {
                    order_tv_supplier.visibility = View.VISIBLE
                    order_tv_supplier.text = "商家ID ${orderInfo.supplier_name}"
                }
                //数量
                order_tv_num.text = orderInfo.number.toString()
            }


            // Any nonzero certificate value shows the icon, which routes to the license page with
            // supplier_name passed as supplier_id.
            if (orderInfo.supplier_certificate == 0) {
                itemView.iv_license.visibility = View.GONE
            } else {
                itemView.iv_license.visibility = View.VISIBLE
                itemView.iv_license.setOnClickListener {
                    ARouter.getInstance().build("/order/license")
                        .withString("supplier_id", orderInfo.supplier_name)
                        .navigation()
                }
            }

            itemView.tv_onsale_price.text = "¥" + orderInfo.product_total_price
            //剩余可卖数量
            itemView.tv_rest.text = orderInfo.stock_tip

            var freightPrice = ""

            // When there is no coupon or the user opted out, the raw freight string is shown
            // without the arrow icon.
            if (orderInfo.selected_coupon == null || orderInfo.not_use_coupon == true) {
                itemView.tv_freight_price
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                freightPrice = orderInfo.freight
            } else {
                itemView.tv_freight_price
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yao_icon_jump_right, 0)

                val couponPrice = orderInfo.selected_coupon?.save_price ?: 0f
                val freight = orderInfo.freight.toFloat()
                var showPrice = freight - couponPrice

                // Written as a negated comparison, this also turns a NaN result into 0.
                if (!(showPrice > 0f)) {
                    showPrice = 0f
                }

                // last holds the cents part. For 12.35 it gives 35, and 35 % 10 > 0, so "%.2f"
                // prints 12.35. For 12.5 it gives 50, so "%.1f" prints 12.5. For 12 it gives 0, so
                // toString prints 12.0.
                val last = (showPrice * 100) % 100

                freightPrice = if (last > 0 && (last % 10 > 0)) {
                    String.format("%.2f", showPrice)
                } else if (last > 0) {
                    String.format("%.1f", showPrice)
                } else {
                    showPrice.toString()
                }
            }

            itemView.tv_freight_price.text = "+ ¥" + freightPrice
            //选择优惠券
            itemView.cl_price.setOnClickListener {
                applyCoupon(orderInfo)
            }

        }

        private fun applyCoupon(orderInfo: OrderInfoModel) {
            val couponId = if (orderInfo.selected_coupon == null) {""} else {orderInfo.selected_coupon?.id?:""}

            // A tap does nothing when the holder is detached (NO_POSITION) or when no coupon is
            // selected.
            if (adapterPosition != RecyclerView.NO_POSITION && !TextUtils.isEmpty(couponId)) {
                onCouponClickListener.invoke(adapterPosition, couponId)
            }
        }
    }

}
