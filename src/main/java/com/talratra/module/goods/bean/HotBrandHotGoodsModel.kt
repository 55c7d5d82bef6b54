/*
 * Image, price and target of one goods in a brand's Hot block.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class HotBrandHotGoodsModel(val img_url: String? = null, val price: String? = null, val href: String? = null) : Serializable
