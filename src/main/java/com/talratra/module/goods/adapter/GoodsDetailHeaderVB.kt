/*
 * Binds the goods detail header row: an image pager with a "page / total" counter, price, title,
 * sales count, and a discount strip. The full bind gives the pager a new adapter and page
 * listener. The payload bind changes only the discount strip, the price or the pager page, and
 * leaves the other views as they are. The selected page is written back to the model's current
 * field, so a rebind returns to the same image. When the slide layout reports a release, it calls
 * onScroll2Detail, which the owner assigns.
 */
package com.talratra.module.goods.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.common.util.isNotNullAndEmpty
import app.login.oneclick.FullSpanAdapter

import com.common.yao.view.widget.SlideMoreLayout
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.BestPromotionModel
import com.talratra.module.goods.bean.GoodsDetailHeaderModel
import com.talratra.module.goods.bean.PriceBean

class GoodsDetailHeaderVB(val context: Context) : FullSpanAdapter<GoodsDetailHeaderModel, GoodsDetailHeaderVB.ViewHolder>() {
    /**
     * Defaults to a no-op. The release listener reads this property when it fires, so a value
     * assigned after binding still takes effect.
     */
    var onScroll2Detail: () -> Unit = {}

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.goods_item_detail_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailHeaderModel) {
        holder.tv_price.text = item.price
        holder.tv_title.text = item.title
        holder.tv_sales.text = "销量 ${item.sale_num}"
        with(holder.vp_detail) {
            adapter = GoodsDetailHeaderAdapter(context).apply {
                if (item.img.isNotNullAndEmpty()) setData(item.img!!)
            }
            // Keeps the model's current field in step with the visible page. For example,
            // selecting index 2 of 5 images sets current to 2 and shows "3 / 5".
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    item.current = position
                    if (item.img.isNotNullAndEmpty()) holder.tv_page.text = "${position + 1} / ${item.img!!.size}"
                }
            })
            // Set after the new adapter is attached, so the stored page index refers to the new
            // data.
            currentItem = item.current//默认设置
        }

        // The counter is 1-based, so current 0 with 4 images shows "1 / 4". It is hidden when
        // there are no images.
        if (!item.img.isNullOrEmpty()) {
            holder.tv_page.visibility = View.VISIBLE
            holder.tv_page.text = "${item.current + 1} / ${item.img?.size}"
        } else {
            holder.tv_page.visibility = View.GONE
        }

        holder.sml_detail.onSlideReleasedListener = object : SlideMoreLayout.OnSlideReleasedListener {
            override fun onSlideReleased() {
                onScroll2Detail()
            }
        }

        // A null promotion counts as an empty price here. The !! below is therefore reached only
        // when a promotion is present.
        if (TextUtils.isEmpty(item.best_promotion?.price)) {
            holder.ll_discount.visibility = View.GONE
        } else {
            holder.ll_discount.visibility = View.VISIBLE
            holder.tv_discount_desc.text = item.best_promotion!!.type
            holder.tv_discount.text = item.best_promotion!!.price
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailHeaderModel, payloads: List<Any>) {

        // An empty payload list goes to the base class's full bind path.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            for (payload in payloads) {
                // Applies the same visibility rule as the full bind, but does not store the
                // payload on the item. A later full bind shows item.best_promotion again.
                if (payload is BestPromotionModel) {
                    if (TextUtils.isEmpty(payload.price)) {
                        holder.ll_discount.visibility = View.GONE
                    } else {
                        holder.ll_discount.visibility = View.VISIBLE
                        holder.tv_discount_desc.text = payload.type
                        holder.tv_discount.text = payload.price
                    }
                } else if (payload is PriceBean) {
                    // Writing the price back to the item means a later full bind keeps the new
                    // price.
                    item.price = payload.price
                    holder.tv_price.text = payload.price
                } else if (payload is Int) {
                    // An Int payload is taken as a page index. If the page changes, the page
                    // listener updates current and the counter.
                    holder.vp_detail.currentItem = payload
                }
            }
        }
    }

    /**
     * Looks up each view once when the holder is created, so binds reuse these references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val vp_detail = itemView.findViewById<ViewPager>(R.id.vp_detail)
        val tv_price = itemView.findViewById<BoldPriceView>(R.id.tv_price)
        val tv_page = itemView.findViewById<TextView>(R.id.tv_page)
        val tv_sales = itemView.findViewById<TextView>(R.id.tv_sales)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val sml_detail = itemView.findViewById<SlideMoreLayout>(R.id.sml_detail)
        val tv_discount = itemView.findViewById<BoldPriceView>(R.id.tv_discount)
        val ll_discount = itemView.findViewById<LinearLayout>(R.id.ll_discount)
        val tv_discount_desc = itemView.findViewById<TextView>(R.id.tv_discount_desc)

    }
}
