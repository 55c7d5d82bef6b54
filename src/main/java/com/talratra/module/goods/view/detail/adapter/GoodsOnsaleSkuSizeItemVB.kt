/*
 * Shows one size option of an on-sale item as a row in a multitype RecyclerView list, and reports
 * taps back by adapter position. The binder inflates the row layout and passes each
 * GoodsOnsaleSkuSizeBean to its view holder. The holder writes the size, prices, tag, selection
 * frame and enabled colors onto the reused view. Only enabled rows call the listener. The row
 * shows as selected only from the bean's selceted flag at bind time.
 */
package com.talratra.module.goods.view.detail.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsOnsaleSkuSizeBean
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.goods_item_onsale_sku_size.view.*

class GoodsOnsaleSkuSizeItemVB(val listener: (position: Int) -> Unit) :
    ItemViewBinder<GoodsOnsaleSkuSizeBean, GoodsOnsaleSkuSizeItemVB.ChooseVH>() {

    override fun onBindViewHolder(holder: ChooseVH, item: GoodsOnsaleSkuSizeBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ChooseVH {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout's params apply.
        val view = inflater.inflate(R.layout.goods_item_onsale_sku_size, parent, false)
        return ChooseVH(view)
    }

    // Inner so the click handler can reach the binder's listener.
    inner class ChooseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: GoodsOnsaleSkuSizeBean) {
            itemView.tv_size.text = bean.size

            itemView.tv_current_price.text = bean.market_price
            itemView.tv_daily_price.text = "¥" + bean.show_price

            itemView.tv_daily_price_desc.text = bean.show_price_text

            // TextUtils.isEmpty treats both null and an empty string as no tag, which hides the
            // badge.
            if (!TextUtils.isEmpty(bean.tag)) {
                itemView.tv_tag.text = bean.tag
                itemView.tv_tag.visibility = View.VISIBLE

                // Short tags use the narrower background image
                if ((bean.tag?.length ?: 0) <= 2) {
                    // For example, a two-character tag gets this image and a three-character tag
                    // gets the other one.
                    itemView.tv_tag.setBackgroundResource(R.mipmap.goods_ic_onsale_sku_size_tag_2length)
                } else {
                    itemView.tv_tag.setBackgroundResource(R.mipmap.goods_ic_onsale_sku_size_tag_3length)
                }
            } else {
                itemView.tv_tag.visibility = View.GONE
            }

            // Each property is set in both branches because holders are reused; dropping an else
            // branch would leave the previous row's frame or colors.
            if (bean.selceted) {
                itemView.ll_bg.setBackgroundResource(R.drawable.rect_stroke_ff6a45_solid_ffffff_r1)
            } else {
                itemView.ll_bg.setBackgroundColor(itemView.context.resources.getColor(R.color.color_ffffff))
            }

            if (bean.enable) {
                itemView.tv_symbol_price.setTextColor(itemView.context.resources.getColor(R.color.color_ff6a45))
                itemView.tv_size.setTextColor(itemView.context.resources.getColor(R.color.color_1a1b1f))

                itemView.tv_current_price.setTextColor(itemView.context.resources.getColor(R.color.color_ff6a45))
                itemView.tv_daily_price.setTextColor(itemView.context.resources.getColor(R.color.color_bec1cf))
                itemView.tv_daily_price_desc.setTextColor(itemView.context.resources.getColor(R.color.color_bec1cf))

            } else {
                itemView.tv_symbol_price.setTextColor(itemView.context.resources.getColor(R.color.color_dde0ea))
                itemView.tv_size.setTextColor(itemView.context.resources.getColor(R.color.color_dde0ea))

                itemView.tv_current_price.setTextColor(itemView.context.resources.getColor(R.color.color_dde0ea))
                itemView.tv_daily_price.setTextColor(itemView.context.resources.getColor(R.color.color_dde0ea))
                itemView.tv_daily_price_desc.setTextColor(itemView.context.resources.getColor(R.color.color_dde0ea))
            }

            itemView.setOnClickListener {
                // The position is read when the tap happens: NO_POSITION (-1) occurs when the row
                // was removed or not yet laid out, and disabled rows ignore taps.
                if (bean.enable && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.invoke(adapterPosition)
                }
            }
        }
    }
}
