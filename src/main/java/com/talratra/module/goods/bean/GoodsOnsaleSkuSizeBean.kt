/*
 * Size option of an SKU picker with its prices and tag; selceted starts false and enable true,
 * both mutable.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsOnsaleSkuSizeBean(
    val size: String = "",
    val market_price: String? = null,
    val show_price: String? = null,
    val show_price_text: String? = null,
    val tag: String? = null,
    var selceted: Boolean = false,
    var enable: Boolean = true,
) : Serializable
