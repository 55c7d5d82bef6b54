/*
 * Binds an order's product rows into a RecyclerView list through the MultiType ItemViewBinder,
 * inflating one layout per row and filling image, title and joined attributes. Whether refund
 * result labels appear depends on the binder-wide isOver flag together with each item's
 * refund_status; a tap on the failure label calls back into the listener with that row's item.
 */
package com.talratra.module.user.view.refund.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.yao.model.OrderDetailModel
import com.talratra.module.user.R
import com.drakeet.multitype.ItemViewBinder

/**
 * The listener is wired only to the failure label, so it fires for rows whose refund_status is 3
 * while isOver is true.
 */
class RefundDetaiItemVB(val listener: (item: OrderDetailModel.PDItemModel) -> Unit) :
    ItemViewBinder<OrderDetailModel.PDItemModel, RefundDetaiItemVB.RefundItemVH>() {
    /**
     * Read during each bind, so rows already shown keep their labels until they are bound again.
     */
    var isOver: Boolean = false
    override fun onBindViewHolder(holder: RefundItemVH, item: OrderDetailModel.PDItemModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RefundItemVH {
        val view = inflater.inflate(R.layout.user_item_refund_detail, parent, false)
        return RefundItemVH(view)
    }

    /**
     * Inner so bind can read isOver and listener from the enclosing binder.
     */
    inner class RefundItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: OrderDetailModel.PDItemModel) {
            itemView.apply {
                Glide.with(context).load(item.img)
                    .into(findViewById<ImageView>(R.id.user_refund_tv_img))
                findViewById<TextView>(R.id.user_refund_tv_title).text = item.title
                val sb = StringBuilder()
                // Joins attributes with "; " and no trailing separator, e.g. ["Red","XL"] gives
                // "Red; XL"; an empty list gives an empty subtitle.
                item.attr_arr.forEachIndexed { index, s ->
                    sb.append(s)
                    if (index != item.attr_arr.size - 1) {
                        sb.append("; ")
                    }
                }

                findViewById<TextView>(R.id.user_refund_tv_subTitle).text = sb.toString()
                if (!isOver) {
                    // Both labels are set on every path because recycled views keep the visibility
                    // left by the previous item.
                    findViewById<TextView>(R.id.item_user_tv_success).visibility = View.GONE
                    findViewById<TextView>(R.id.item_user_tv_fail).visibility = View.GONE
                } else {
                    when (item.refund_status) {
                        //失败
                        3 -> {
                            findViewById<TextView>(R.id.item_user_tv_success).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.item_user_tv_fail).visibility = View.VISIBLE
                            // Reassigned on each bind so a recycled row reports its current item,
                            // not an earlier one.
                            findViewById<TextView>(R.id.item_user_tv_fail).setOnClickListener {
                                listener(item)
                            }
                            // refund_again picks "apply again" when true, otherwise "contact
                            // customer service".
                            findViewById<TextView>(R.id.item_user_tv_fail).text = if (item.refund_again) {
                                "退款失败，再次申请"
                            } else {
                                "退款失败，联系客服"
                            }
                        }
                        // 审核通过
                        2 -> {
                            findViewById<TextView>(R.id.item_user_tv_success).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.item_user_tv_fail).visibility = View.GONE
                        }
                        else -> {
                            findViewById<TextView>(R.id.item_user_tv_success).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.item_user_tv_fail).visibility = View.GONE
                        }
                    }
                }
            }
        }

    }
}
