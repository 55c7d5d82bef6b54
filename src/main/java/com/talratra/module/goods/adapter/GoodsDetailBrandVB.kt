/*
 * Binds a brand block on the goods detail page: a shop header, a horizontal row of related goods,
 * and a "see all" link, each opening its own href through openLink. A single isOnsale flag
 * switches between two layouts. When it is set, the shop image is hidden, the name is pinned to
 * the top of cl_brand and the goods row sits under the name, with prices in color_ff5a2e.
 * Otherwise the row sits under the shop image, with prices in color_1a1b1f. Views are recycled, so
 * every bind rewrites all of this state.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import app.core.base.router.openLink
import app.common.util.dpToPxInt
import app.common.util.isNotNullAndEmpty
import app.base.view.util.DisplayHelper
import com.common.base.view.GImageView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailBrandModel

class GoodsDetailBrandVB(isOnsale: Boolean = false) :
    FullSpanAdapter<GoodsDetailBrandModel, GoodsDetailBrandVB.ViewHolder>() {

    /**
     * The setter only stores the value; it is read during binding, so a change affects rows bound
     * after it.
     */
    var isOnsale = isOnsale
        set(value) {
            field = value
        }

    // Width of one recommended item: a third of the screen width minus the margins
    val brandWidth =
        ((DisplayHelper.screenSize()[0] - DisplayHelper.dp2px(20)) - 32.dpToPxInt) / 3

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailBrandModel) {
        // Each branch resets every constraint and margin the other branch sets, because a recycled
        // holder may still carry the other layout.
        if (isOnsale) {
            holder.iv_shop.visibility = View.GONE
            var layoutParam = holder.tv_shop.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.leftMargin = DisplayHelper.dp2px(15)
            layoutParam.bottomMargin = DisplayHelper.dp2px(10)
            // -1 is ConstraintLayout's UNSET, which drops the bottom anchor so the name hangs from
            // the top with a 24dp margin.
            layoutParam.bottomToBottom = -1
            layoutParam.topToTop = R.id.cl_brand
            layoutParam.topMargin = DisplayHelper.dp2px(24)
            (holder.ll_brand.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                R.id.tv_shop
        } else {
            var layoutParam = holder.tv_shop.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.leftMargin = DisplayHelper.dp2px(8)
            layoutParam.topMargin = 0
            layoutParam.bottomMargin = 0
            layoutParam.topToTop = R.id.iv_shop
            layoutParam.bottomToBottom = R.id.iv_shop
            (holder.ll_brand.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                R.id.iv_shop
            // Visibility is restored here because an on-sale bind may have hidden this recycled
            // view.
            holder.iv_shop.visibility = View.VISIBLE
            holder.iv_shop.loadImage(item.img)
        }
        holder.tv_shop.text = item.name
        // Clears the goods views left in the row by the item this holder showed before; without
        // this the rows would pile up.
        holder.ll_brand.removeAllViews()
        // A null or empty relate_goods leaves the row empty, and the !! below relies on this
        // check.
        if (item.relate_goods.isNotNullAndEmpty()) {
            for (goods in item.relate_goods!!) {
                // The view is inflated against ll_brand only to get LayoutParams and is not
                // attached yet. Its width is then forced to brandWidth: on a 1080px screen at 3x
                // density that is (1080 - 60 - 96) / 3 = 308px, so three items fit across.
                var contentView = LayoutInflater.from(holder.ll_brand.context).inflate(
                    R.layout.goods_item_detail_brand_content,
                    holder.ll_brand,
                    false
                )
                (contentView.layoutParams as ViewGroup.MarginLayoutParams).width =
                    brandWidth
                contentView.findViewById<GImageView>(R.id.iv_brand).loadImage(goods.img_url)
                contentView.findViewById<BoldPriceView>(R.id.tv_price).text = goods.price
                if (isOnsale) {
                    contentView.findViewById<BoldPriceView>(R.id.tv_price_symbol)
                        .setTextColor(ContextCompat.getColor(contentView.findViewById<BoldPriceView>(R.id.tv_price).context,R.color.color_ff5a2e))
                    contentView.findViewById<BoldPriceView>(R.id.tv_price)
                        .setTextColor(ContextCompat.getColor(contentView.findViewById<BoldPriceView>(R.id.tv_price).context,R.color.color_ff5a2e))
                } else {
                    contentView.findViewById<BoldPriceView>(R.id.tv_price_symbol)
                        .setTextColor(ContextCompat.getColor(contentView.findViewById<BoldPriceView>(R.id.tv_price).context,R.color.color_1a1b1f))
                    contentView.findViewById<BoldPriceView>(R.id.tv_price)
                        .setTextColor(ContextCompat.getColor(contentView.findViewById<BoldPriceView>(R.id.tv_price).context,R.color.color_1a1b1f))
                }
                contentView.findViewById<TextView>(R.id.tv_brand_desc).text = goods.title
                contentView.setOnClickListener {
                    openLink(goods.href)
                }
                holder.ll_brand.addView(contentView)
            }
        }
        // The listener is set again on every bind so it opens the current item's href, not a
        // recycled one.
        holder.tv_all.setOnClickListener {
            openLink(item.href)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_detail_brand, parent, false))

    /**
     * The child views are looked up once when the holder is created and reused for every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_shop = itemView.findViewById<GImageView>(R.id.iv_shop)
        val tv_shop = itemView.findViewById<TextView>(R.id.tv_shop)
        val ll_brand = itemView.findViewById<LinearLayout>(R.id.ll_brand)
        val tv_all = itemView.findViewById<TextView>(R.id.tv_all)
    }
}
