/*
 * Shows a price explanation dialog whose title and body come from the goods bean's onsale fields,
 * with fixed fallback text for each when absent.
 */
package com.talratra.module.goods.view.detail

import com.common.yao.view.widget.CommonPriceDialog

class HeaderPriceDialogAction(val provider: HeaderViewBinderFactory) : () -> Unit {
    override fun invoke() {
        CommonPriceDialog().apply {
            // A trailing space is appended only to a present show_price_text; the fallback title
            // has none.
            setTitle(OnsaleDetailActivity.goodsBean(provider.activity)?.onsale?.show_price_text?.plus(" ") ?: "划线价")
            setContent("${OnsaleDetailActivity.goodsBean(provider.activity)?.onsale?.onsale_price_tip ?: "指的是本次特卖前2个工作日，同一商品展示价格的均价"}")
            showDialog(provider.activity.supportFragmentManager)
        }
    }
}
