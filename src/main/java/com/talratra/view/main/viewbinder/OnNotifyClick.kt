/*
 * Singleton taking a sale model and a callback; its invoke ignores both.
 */
package com.talratra.view.main.viewbinder

import com.common.yao.model.SaleGoodsModel

object OnNotifyClick : (SaleGoodsModel, () -> Unit) -> Unit {
    override fun invoke(p1: SaleGoodsModel, p2: () -> Unit) {
    }
}
