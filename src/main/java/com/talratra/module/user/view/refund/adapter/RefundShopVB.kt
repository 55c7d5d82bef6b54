/*
 * Fills one list row from an order item model and reports taps on the row, as a MultiType
 * ItemViewBinder. onCreateViewHolder inflates the row layout, and the new holder attaches its
 * click listener once. onBindViewHolder then hands each item to bindItem, which writes the image,
 * title, attribute tags, price and selected state. Taps pass the row's adapter position to
 * tapListener.
 */
package com.talratra.module.user.view.refund.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.base.view.GImageView
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.user.R
import com.drakeet.multitype.ItemViewBinder

/**
 * tapListener receives the adapter position of a tapped row and is the only way taps leave this
 * binder.
 */
class RefundShopVB constructor(val tapListener: (Int) -> Unit)
    : ItemViewBinder<OrderDetailModel.PDItemModel, RefundShopVB.RefundShopVH>() {

    override fun onBindViewHolder(holder: RefundShopVH, item: OrderDetailModel.PDItemModel) {
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup)
            : RefundShopVH {
        val view = inflater.inflate(R.layout.user_item_refund_shop_list, parent, false)
        return RefundShopVH(view)
    }

    inner class RefundShopVH constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The listener is set once per holder here rather than in bindItem, so recycled rows
            // are not given a new listener on each bind.
            itemView.setOnClickListener(ItemClickListener())
        }

        fun bindItem(model: OrderDetailModel.PDItemModel) {
            val itemView = this.itemView
            Glide.with(itemView.context).load(model.img).into(itemView.findViewById<View>(R.id.iv_order) as GImageView)
            (itemView.findViewById<View>(R.id.tv_title) as TextView).text = model.title

            var index: Int
            index = 0

            // Attributes joined with "; ", no separator after the last one
            val arry = StringBuilder()
            // For example, ["Red", "XL"] gives "Red; XL", and an empty list leaves the tag text
            // empty.
            for (attr in model.attr_arr) {
                arry.append(attr)
                if (index != model.attr_arr.size - 1) {
                    arry.append("; ")
                }
                index++
            }
            (itemView.findViewById<View>(R.id.tv_tag) as TextView).text = arry.toString()

            // A null or empty price hides the view with INVISIBLE, which keeps its layout space so
            // the row does not shift.
            if (!TextUtils.isEmpty(model.price)) {
                (itemView.findViewById<View>(R.id.tv_price) as BoldPriceView).text = "¥ ${model.price}"
                (itemView.findViewById<View>(R.id.tv_price) as BoldPriceView).visibility = View.VISIBLE
            } else {
                (itemView.findViewById<View>(R.id.tv_price) as BoldPriceView).visibility = View.INVISIBLE
            }

            // 选中状态
            val tvSelect = itemView.findViewById<TextView>(R.id.tv_select_item)
            // The holder never toggles this itself, so a caller changing selection must update
            // model.isSelected and rebind the row.
            tvSelect.isSelected = model.isSelected
        }

        inner class ItemClickListener : View.OnClickListener {

            override fun onClick(v: View) {
                // -1 is RecyclerView.NO_POSITION, which the holder reports while it has no bound
                // position, so such taps are dropped.
                if (adapterPosition != -1) {
                    tapListener(adapterPosition)
                }
            }
        }
    }
}
