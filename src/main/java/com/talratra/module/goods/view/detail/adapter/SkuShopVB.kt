/*
 * Shows one supplier row for a product's SKU in a multitype RecyclerView list, filling the
 * goods_item_sku_shop layout with the supplier name, the price prefixed with ¥, a low-stock label
 * and a selected state. Each row tap is passed to the constructor lambda as the item's adapter
 * position. The caller maps that position back to its own list and changes any selection itself.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.SkuGoodShopBean
import com.drakeet.multitype.ItemViewBinder

/**
 * SKU商品
 */
class SkuShopVB(
    val listener: (position: Int) -> Unit
) : ItemViewBinder<SkuGoodShopBean, SkuShopVB.SkuShopVH>() {

    override fun onBindViewHolder(holder: SkuShopVH, bean: SkuGoodShopBean) {
        holder.bind(bean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SkuShopVH {
        val view = inflater.inflate(R.layout.goods_item_sku_shop, parent, false)
        return SkuShopVH(view)
    }

    inner class SkuShopVH(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is detached or its item is being
                // removed, so such taps are dropped rather than passing -1 to the listener.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener(adapterPosition)
                }
            }
        }

        fun bind(bean: SkuGoodShopBean) {
            itemView.findViewById<TextView>(R.id.item_sku_supplier_tv_name).text = bean.supply_name
            itemView.findViewById<BoldPriceView>(R.id.item_sku_supplier_tv_price).text = "¥${bean.supply_price}"
            // The label appears only when supply_stock is exactly 1; any other value, 0 included,
            // hides it with GONE so it takes no space.
            if (bean.supply_stock == 1) {
                itemView.findViewById<TextView>(R.id.item_sku_supplier_tv_stock).run {
                    text = "余1件"
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.item_sku_supplier_tv_stock).visibility = View.GONE
            }
            // A null selected flag counts as not selected.
            itemView.findViewById<LinearLayout>(R.id.item_sku_supplier_ll).isSelected = bean.selected ?: false
        }
    }
}
