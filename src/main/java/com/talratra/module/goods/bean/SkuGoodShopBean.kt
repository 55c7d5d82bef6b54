/*
 * Supplier offer for an SKU: name, price, stock, notice and promotion; selected is the only
 * mutable field and starts false.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class SkuGoodShopBean(
    val supply_id: String? = null,
    val supply_name: String? = null,
    val supply_price: String? = null,
    val supply_stock: Int? = null,
    var selected: Boolean? = false,
    val supply_notice: String? = null,
    val promotion: BestPromotionModel? = null,
) : Serializable
