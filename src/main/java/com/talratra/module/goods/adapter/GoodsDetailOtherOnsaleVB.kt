/*
 * Renders one list row with the name from `GoodsDetailBrandModel` in `tv_shop` and a horizontal
 * set of cards in `ll_brand`, one card per `relate_goods` entry. Each card is inflated, given the
 * width `brandWidth`, and filled with an image, a price and a title. Tapping a card opens its
 * `href` through `LinkRouter`. `brandWidth` is computed once, when the adapter is created, from
 * the screen width at that moment.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter
import app.guard.LinkRouter
import app.common.util.dpToPxInt
import app.common.util.isNotNullAndEmpty
import com.common.base.view.GImageView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailBrandModel

class GoodsDetailOtherOnsaleVB : FullSpanAdapter<GoodsDetailBrandModel, GoodsDetailOtherOnsaleVB.ViewHolder>() {
    // Three cards share the screen width left after the outer spacing
    val brandWidth = (ClipboardHelper.getScreenSize()[0] - ClipboardHelper.dp2px(20) - 32.dpToPxInt()) / 3

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailBrandModel) {
        holder.tv_shop.text = item.name
        // Cards from a previous bind on this recycled holder are removed before new ones are
        // added.
        holder.ll_brand.removeAllViews()
        if (item.relate_goods.isNotNullAndEmpty()) {
            // The `!!` is safe to reach only because of the non-null, non-empty check above.
            item.relate_goods!!.forEach { relateModel ->
                val view = LayoutInflater.from(holder.ll_brand.context).inflate(R.layout.goods_item_detail_other_onsale, holder.ll_brand, false)
                // Inflating with `ll_brand` as the parent (but not attaching to it) gives the view
                // layout params from that parent, which this cast relies on.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.width = brandWidth
                // With 5dp on each side, neighbouring cards end up 10dp apart.
                layoutParams.leftMargin = 5.dpToPxInt()
                layoutParams.rightMargin = 5.dpToPxInt()

                view.findViewById<GImageView>(R.id.iv_brand).loadImage(relateModel.img_url)
                val tvPrice = view.findViewById<BoldPriceView>(R.id.tv_price)
                tvPrice.text = relateModel.price
                val tvBrandDesc = view.findViewById<TextView>(R.id.tv_brand_desc)
                tvBrandDesc.text = relateModel.title
                view.setOnClickListener {
                    // The lambda captures this entry's `relateModel`, so each card opens its own
                    // link.
                    LinkRouter.openLink(relateModel.href)
                }

                holder.ll_brand.addView(view)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // `attachToRoot` is false because the `RecyclerView` adds the row itself.
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_other, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_shop = itemView.findViewById<TextView>(R.id.tv_shop)
        val ll_brand = itemView.findViewById<LinearLayout>(R.id.ll_brand)
    }

}
