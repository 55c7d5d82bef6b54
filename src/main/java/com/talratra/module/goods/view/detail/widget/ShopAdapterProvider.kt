/*
 * Builds the adapter for the supplier list in the SKU dialog; its items are the fragment's
 * shopDecoration. Tapping a shop that is not yet selected makes it the only selected one. Its
 * stock, supplier id and price go into the fragment, quantity resets to 1, and the discount row is
 * refreshed from its promotion. Every tap then updates the supply notice, redraws the whole list
 * and posts the fragment's sku on "goods_choose".
 */
package com.talratra.module.goods.view.detail.widget

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.util.dpToPxInt
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.BestPromotionModel
import com.talratra.module.goods.bean.SkuGoodShopBean
import com.talratra.module.goods.view.detail.adapter.SkuShopVB

class ShopAdapterProvider(val fragment: GoodsSkuDialogFragmentV170) : () -> MultiTypeAdapter {

    override fun invoke(): MultiTypeAdapter {

        val adapter = MultiTypeAdapter()
        // The callback receives an adapter position and looks the item up in adapter.items at tap
        // time.
        adapter.register(SkuGoodShopBean::class.java, SkuShopVB { position ->
            val bean = adapter.items[position]
            if (bean is SkuGoodShopBean) {
                // Only an explicit false enters this branch. A shop whose selected is null or true
                // skips reselection but still reaches the notice update below.
                if (bean.selected == false) {
                    // 本来没选中，现在点击了
                    adapter.items.forEach {
                        if (it is SkuGoodShopBean) {
                            it.selected = false
                        }
                    }
                    bean.selected = true


                    // A missing stock becomes 0 and a missing supplier id becomes an empty string.
                    // The sku's supplierId keeps the raw value, which may be null.
                    fragment.supplyStock = bean.supply_stock ?: 0
                    fragment.supplyId = bean.supply_id ?: ""
                    fragment.sku.supplierId = bean.supply_id
                    // The quantity view and its field are reset together so they stay in step for
                    // the new supplier.
                    fragment.quantityView.text = "1"
                    fragment.quantity = 1
                    fragment.updateSupplyPrice(bean.supply_price ?: "")
                    // TextUtils.isEmpty is true for null, so a missing promotion or price hides
                    // the discount row.
                    if (TextUtils.isEmpty(bean.promotion?.price)) {
                        fragment.requireView().findViewById<LinearLayout>(R.id.ll_discount).visibility =
                            View.GONE
                    } else {
                        fragment.requireView().findViewById<LinearLayout>(R.id.ll_discount).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<TextView>(R.id.tv_qi).visibility =
                            View.GONE
                        // The !! here cannot fail, because reaching this branch means
                        // promotion.price was non-empty, so promotion is non-null.
                        fragment.requireView().findViewById<TextView>(R.id.tv_discount_desc)
                            .text = bean.promotion!!.type
                        // For price "59" this builds "¥59". The span from 0 to 1 sets only the
                        // currency sign to 12dp.
                        val span = SpannableStringBuilder()
                            .append("¥")
                            .append(bean.promotion!!.price)
                        span.setSpan(
                            AbsoluteSizeSpan(dpToPxInt(12)),
                            0,
                            1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        fragment.requireView().findViewById<BoldPriceView>(R.id.tv_discount)
                            .setText(span)
                        // Other observers receive the new shop's promotion only when it has a
                        // price; no event is posted when the row is hidden.
                        LiveEventBus.get("discount_change", BestPromotionModel::class.java)
                            .post(bean.promotion)
                    }
                }
                // This runs on every tap, including a tap on the shop that is already selected.
                if (TextUtils.isEmpty(bean.supply_notice)) {
                    fragment.supplyNoticeView.visibility = View.GONE
                } else {
                    fragment.supplyNoticeView.text = bean.supply_notice
                    fragment.supplyNoticeView.visibility = View.VISIBLE
                }

            }
            // A full refresh redraws every row, because selection flags may have changed on more
            // than one item.
            adapter.notifyDataSetChanged()

            // Posted after every tap, even when the shop was already selected and nothing above
            // changed.
            LiveEventBus.get<Any>("goods_choose").post(fragment.sku)


        })
        adapter.items = fragment.shopDecoration
        return adapter
    }
}
