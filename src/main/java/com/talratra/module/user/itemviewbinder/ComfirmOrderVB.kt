/*
 * Binds one order line in a confirm-order list: product image, title, attributes, price, quantity,
 * supplier label, license icon, freight and subtotal. The host adapter creates holders through
 * onCreateViewHolder and fills them through bind, which reads the OrderInfoModel and the
 * binder-wide orderType. A coupon choice arrives as a CouponEventModel payload, is written into
 * the item, and bind runs again, so the model is the state both paths share. Taps on the
 * freight-coupon row go back through onCouponClickListener with the row position and the current
 * coupon id.
 */
package com.talratra.module.user.itemviewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.CouponEventModel
import com.talratra.module.user.model.OrderInfoModel
import kotlinx.android.synthetic.main.user_item_comfirm_order.view.*

/**
 * 确认订单的适配器
 * 商品数据
 */
class ComfirmOrderVB :
    ItemViewBinder<OrderInfoModel, ComfirmOrderVB.ComfirmOrderVH>() {

    override fun onBindViewHolder(holder: ComfirmOrderVH, item: OrderInfoModel) {
        holder.bind(item)
    }

    // With no payload the default full bind runs. Otherwise only the first payload is read, and a
    // payload that is not a CouponEventModel leaves the row untouched.
    override fun onBindViewHolder(holder: ComfirmOrderVH, item: OrderInfoModel, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            val payload = payloads[0]
            if (payload is CouponEventModel) {
                // The item is changed in place, so later full binds show the same choice. If no
                // freight coupon id matches, selected_coupon keeps its previous value.
                item.not_use_coupon = payload.not_use_coupon
                item.freight_coupon?.forEach {
                    if (it.id == payload.coupon_id) {
                        //这里为了显示出选中的运费券
                        item.selected_coupon = it
                    }
                }
                holder.bind(item)
            }
        }

    }

    /**
     * 经营类型
     */
    var orderType = 0

    /**
     * 选择优惠券，返回订单的position和选中的运费券id
     */
    var onCouponClickListener: (orderPosition: Int, couponId: String) -> Unit = { _, _ -> }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComfirmOrderVH {
        // Inflate the layout here
        val itemView = inflater.inflate(R.layout.user_item_comfirm_order, parent, false)
        return ComfirmOrderVH(itemView)
    }

    // Declared inner so that bind can read the binder's orderType and onCouponClickListener.
    inner class ComfirmOrderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: OrderInfoModel) {
            itemView.apply {
                Glide.with(this)
                    .load(model.img_path)
                    .into(this.order_iv)
                this.order_tv_title.text = model.title
                val attrStrs = StringBuilder()
                // Each attr_val entry is itself a list, and only its element at index 1 is shown,
                // joined with " ; ". For [[a, b], [c, d]] the text is "b ; d". An entry with fewer
                // than two elements adds nothing, but it still gets a separator. The labelled
                // return only ends the current inner lambda call.
                model.attr_val.forEachIndexed { index, attr ->
                    attr.forEachIndexed { i, s ->
                        if (i == 1) {
                            attrStrs.append(s)
                            return@forEachIndexed
                        }
                    }
                    if (index != model.attr_val.size - 1) {
                        attrStrs.append(" ; ")
                    }
                }
                this.order_tv_attr.text = attrStrs.toString()
                this.order_tv_price.text = "¥ ${model.price}"
                // The supplier label is hidden when the name is empty or when orderType is 3.
                if (TextUtils.isEmpty(model.supplier_name) || orderType == 3) {
                    this.order_tv_supplier.visibility = View.GONE
                } else {
                    this.order_tv_supplier.visibility = View.VISIBLE
                    this.order_tv_supplier.text = "商家ID " + model.supplier_name
                }
                this.order_tv_num.text = "${model.number}"
                // A supplier_certificate of 0 hides the license icon. Any other value shows it,
                // and a tap opens the "/order/license" route with the supplier name as
                // supplier_id.
                if (model.supplier_certificate == 0) {
                    this.iv_license.visibility = View.GONE
                } else {
                    this.iv_license.visibility = View.VISIBLE
                    this.iv_license.setOnClickListener {
                        // open license activity
                        ARouter.getInstance().build("/order/license")
                            .withString("supplier_id", model.supplier_name).navigation()
                    }
                }
                // Only an empty freight or exactly "0" takes the plain-text branch. Any other
                // string, including "0.00", shows the coupon row and is parsed with toFloat, which
                // throws on non-numeric text.
                if (!TextUtils.isEmpty(model.freight) && model.freight != "0") {
                    this.ll_fare_coupon.visibility = View.VISIBLE
                    this.tv_shipping.visibility = View.GONE
                    //运费券
                    if (model.selected_coupon == null) {
                        tv_freight_coupon_symbol.visibility = View.GONE
                        tv_no_fare_coupon.visibility = View.VISIBLE
                        tv_fare_coupon.visibility = View.GONE
                        //没有面值的,无优惠券
                        tv_no_fare_coupon.text = "无可用运费券"
                        // With no coupon the subtotal is the products plus the freight, written
                        // with toString. For example, 10 + 5 gives "15.0".
                        tv_subtotal_price.text =
                            (model.product_total_price.toFloat() + model.freight.toFloat()).toString()
                    } else if (model.not_use_coupon) {
                        tv_freight_coupon_symbol.visibility = View.GONE
                        tv_no_fare_coupon.visibility = View.VISIBLE
                        tv_fare_coupon.visibility = View.GONE
                        //不使用优惠券
                        tv_no_fare_coupon.text = "不使用运费券"
                        val price = model.product_total_price.toFloat() + model.freight.toFloat()
                        tv_subtotal_price.setFormattedPrice(price)
                    } else {
                        tv_freight_coupon_symbol.visibility = View.VISIBLE
                        tv_fare_coupon.visibility = View.VISIBLE
                        tv_no_fare_coupon.visibility = View.GONE
                        val save_price = model.selected_coupon!!.save_price
                        // 设置小数点的格式,无尾数的截取一位小数，有量数的保留2为小数
                        val save_price_float = save_price * 100 % 100
                        var couponStr = ""
                        when {
                            save_price_float > 0 && save_price_float % 10 > 0 -> {
                                // 两位小数点
                                couponStr = String.format("%.2f", save_price)
                                tv_fare_coupon.text = couponStr
                            }
                            save_price_float > 0 -> {
                                // 一位小数点
                                couponStr = String.format("%.1f", save_price)
                                tv_fare_coupon.text = couponStr
                            }
                            else -> {
                                tv_fare_coupon.text = save_price.toString()
                            }
                        }
                        // The coupon cannot push the freight below zero. Freight 8 with a coupon
                        // of 10 gives -2, which is clamped to 0, so the subtotal equals the
                        // product total.
                        val price =
                            model.product_total_price.toFloat() + (model.freight.toFloat() - save_price).let {
                                if (it > 0) it
                                else 0f
                            }
                        tv_subtotal_price.setFormattedPrice(price)
                    }
                    this.ll_fare_coupon.setOnClickListener {
                        //通知父控件，点击了选择优惠券的View
                        val couponId = kotlin.run {
                            if (model.selected_coupon == null) {
                                ""
                            } else {
                                model.selected_coupon?.id ?: ""
                            }
                        }
                        // The position is NO_POSITION while the row is removed or waiting for
                        // layout, and the callback is skipped then.
                        if (adapterPosition != RecyclerView.NO_POSITION)
                            onCouponClickListener.invoke(adapterPosition, couponId)
                    }
                } else {
                    // 显示文字
                    this.tv_shipping.visibility = View.VISIBLE
                    this.tv_shipping.text = model.freight_remark
                    this.ll_fare_coupon.visibility = View.GONE
                    // Here product_total_price is shown as is, without parsing or formatting.
                    tv_subtotal_price.text = model.product_total_price
                }
                //更新运费数量
                tv_fare.text = model.freight
                tv_subtotal_num.text = "共${model.number}件"
            }
        }

        /**
         * Chooses the number of decimals from the hundredths part. For 12.25 that part is 25 and
         * 25 % 10 = 5, so "%.2f" prints "12.25". For 12.5 it is 50 with remainder 0, so "%.1f"
         * prints "12.5". For 12.0 it is 0, and toString prints "12.0". String.format uses the
         * default locale, so the decimal separator can vary.
         */
        private fun TextView.setFormattedPrice(price: Float) {
            val save_price_float = price * 100 % 100
            var couponStr = ""
            when {
                save_price_float > 0 && save_price_float % 10 > 0 -> {
                    // 两位小数点
                    couponStr = String.format("%.2f", price)
                    this.text = couponStr
                }
                save_price_float > 0 -> {
                    // 一位小数点
                    couponStr = String.format("%.1f", price)
                    this.text = couponStr
                }
                else -> {
                    this.text = price.toString()
                }
            }
        }

    }
}
