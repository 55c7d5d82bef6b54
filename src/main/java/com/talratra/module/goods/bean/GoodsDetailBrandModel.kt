/*
 * A brand block with its picture, name and href, plus relate_goods entries, each with a picture
 * url, price, title and href. Every field defaults to null.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailBrandModel(
    val img: String? = null,
    val name: String? = null,
    val href: String? = null,
    val relate_goods: List<RelateGoods>? = null,
) : Serializable {
    data class RelateGoods(val img_url: String? = null, val price: String? = null, val title: String? = null, val href: String? = null) : Serializable
}
