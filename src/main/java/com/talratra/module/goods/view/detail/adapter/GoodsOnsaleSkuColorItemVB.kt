/*
 * Shows a SKU's color options as list rows and reports taps back by position. ChooseVH.bind styles
 * the color label from the item's selceted and enable flags and installs the click handler. The
 * binder keeps no selection state, so the listener's owner must update the beans and rebind before
 * the look changes.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsOnsaleSkuColorBean
import com.drakeet.multitype.ItemViewBinder

class GoodsOnsaleSkuColorItemVB(val listener: (Int) -> Unit) : ItemViewBinder<GoodsOnsaleSkuColorBean, GoodsOnsaleSkuColorItemVB.ChooseVH>() {

    // Binds the item to the holder
    override fun onBindViewHolder(holder: ChooseVH, item: GoodsOnsaleSkuColorBean) {
        holder.bind(item)
    }

    // Creates the holder
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChooseVH {
        return ChooseVH(inflater.inflate(R.layout.goods_item_onsale_sku_color, parent, false))
    }

    inner class ChooseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: GoodsOnsaleSkuColorBean) {
            with(itemView) {
                findViewById<TextView>(R.id.tv_color).text = item.color
                // A selected row gets the stroked drawable; an unselected row is reset to plain
                // white, which also clears a drawable left on a recycled holder.
                if (item.selceted) {
                    findViewById<TextView>(R.id.tv_color).setBackgroundResource(R.drawable.rect_stroke_ff6a45_solid_ffffff_r1)
                }else{
                    findViewById<TextView>(R.id.tv_color).setBackgroundColor(context.resources.getColor(R.color.color_ffffff))
                }
                if (item.enable){
                    findViewById<TextView>(R.id.tv_color).setTextColor(context.resources.getColor(R.color.color_1a1b1f))
                }else{
                    findViewById<TextView>(R.id.tv_color).setTextColor(context.resources.getColor(R.color.color_dde0ea))
                }
                // A tap on a disabled item does nothing. NO_POSITION is checked because a holder
                // that is being removed has no adapter position to report.
                setOnClickListener {
                    if (item.enable){
                        if (adapterPosition != RecyclerView.NO_POSITION)
                            listener.invoke(adapterPosition)
                    }
                }
            }
        }

    }
}
