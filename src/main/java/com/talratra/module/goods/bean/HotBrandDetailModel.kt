/*
 * Head of a brand page posted by HotBrandViewModel.loadBrandDetail: logo, name and background,
 * plus three optional blocks, each its own nested type. Among all the fields, only saled_precent
 * defaults to an empty string rather than null.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class HotBrandDetailModel(
    val logo: String? = null,
    val name: String? = null,
    val back: String? = null,
    val onsale: Onsale? = null,
    val hot: Hot? = null,
    val banner: Banner? = null,
) : Serializable {
    data class Onsale(
        val img_url: String? = null,
        val title: String? = null,
        val super_price_text: String? = null,
        val saled_precent: String = "",
        val sale_price: String? = null,
        val show_price: String? = null,
        val href: String? = null,
    ) : Serializable
    data class Hot(val title: String? = null, val subtitle: String? = null, val goods: List<HotBrandHotGoodsModel>? = null) : Serializable
    data class Banner(val img: String? = null, val href: String? = null) : Serializable
}
