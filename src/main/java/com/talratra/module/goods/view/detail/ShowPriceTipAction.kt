/*
 * Shows a CommonPriceDialog about the onsale price, hosted by the activity's fragment manager. It
 * uses the brand sale's onsale_price_tip when present and the built-in text otherwise.
 */
package com.talratra.module.goods.view.detail

import com.common.yao.view.widget.CommonPriceDialog

class ShowPriceTipAction(private val binder: HeaderViewBinderFactory) : () -> Unit {
    override fun invoke() {
        CommonPriceDialog().apply {
            setTipText(
                    binder.activity.goodDetail?.brand_onsale?.onsale_price_tip?.let {
                        it
                    } ?: "指的是本次特卖前2个工作日，同一商品展示价格的均价"
            )
            showDialog(binder.activity.supportFragmentManager)
        }
    }
}
