/*
 * Binds one order line item into a refund list row that shows its image, title and joined
 * attributes, plus a quantity stepper. The stepper writes the chosen count straight into the
 * item's selectNum, so it survives rebinding, and reports each change through calcListener with 0
 * for a decrease and 1 for an increase.
 */
package com.talratra.module.user.view.refund.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.common.yao.model.OrderDetailModel
import com.talratra.module.user.R

import com.drakeet.multitype.ItemViewBinder

import kotlinx.android.synthetic.main.user_item_refund_shop.view.*

class RefundItemVB(
    /** 售后申请类型 */
    val type: String,
    val calcListener: (Int, OrderDetailModel.PDItemModel) -> Unit
) :
    ItemViewBinder<OrderDetailModel.PDItemModel, RefundItemVB.RefundItemVH>() {

    inner class RefundItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: OrderDetailModel.PDItemModel) {
            with(itemView) {
                Glide.with(context).load(model.img).into(user_refund_tv_img)
                user_refund_tv_title.text = model.title
                val builder = StringBuilder()
                // Joins the attributes with "; " and no trailing separator, so ["Red", "XL"]
                // becomes "Red; XL"; an empty list leaves the subtitle empty.
                model.attr_arr.forEachIndexed { i, _ ->
                    builder.append(model.attr_arr[i])
                    if (i != model.attr_arr.size - 1) {
                        builder.append("; ")
                    }
                }
                user_refund_tv_subTitle.text = builder.toString()

                // For type "1" the stepper is hidden; otherwise it shows only when more than one
                // unit was bought.
                if (type == "1") {
                    user_ll_num.visibility = View.GONE
                } else {
                    //没有购买数量时，不改变选择数量的显示
                    if (model.goods_num != null) {
                        //购买数量>1  显示选择数量
                        val num = model.goods_num.toInt()
                        user_ll_num.visibility = if (num > 1) View.VISIBLE else View.GONE
                    }
                }

                // A selectNum below 1 is shown as 1, but the field itself keeps its value.
                user_tv_num.text = if (model.selectNum >= 1) "${model.selectNum}" else "1"
                user_tv_reduce.setOnClickListener {
                    // Decreases stop at 1, so a tap never takes the count below one.
                    if (model.selectNum > 1) {
                        model.selectNum -= 1
                        user_tv_num.text = "${model.selectNum}"
                        calcListener.invoke(0, model)
                    }
                }
                user_tv_add.setOnClickListener {
                    // Increases stop at the purchased quantity: with goods_num "3" and selectNum
                    // 3, the tap does nothing.
                    if (model.goods_num.toInt() > model.selectNum) {
                        model.selectNum += 1
                        user_tv_num.text = "${model.selectNum}"
                        calcListener.invoke(1, model)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RefundItemVH, item: OrderDetailModel.PDItemModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RefundItemVH {
        return RefundItemVH(
            inflater.inflate(
                R.layout.user_item_refund_shop,
                parent,
                false
            )
        )
    }
}
