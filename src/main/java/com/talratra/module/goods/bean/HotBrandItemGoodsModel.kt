/*
 * Image, price and target of one goods inside a brand list entry.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class HotBrandItemGoodsModel(val img_url: String? = null, val price: String? = null, val href: String? = null) : Serializable
