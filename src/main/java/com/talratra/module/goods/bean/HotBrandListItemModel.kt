/*
 * One brand in the hot-brand list, with its target and goods previews.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class HotBrandListItemModel(
    val back: String? = null,
    val logo: String? = null,
    val name: String? = null,
    val href: String? = null,
    val goods: List<HotBrandItemGoodsModel>? = null,
) : Serializable
