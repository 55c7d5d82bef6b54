package com.talratra.module.goods.bean

import java.io.Serializable

/** Reply of an add-to-cart: count is the cart size afterwards. */
data class GoodsCarBean(val count: Int = 0, val data: String? = null) : Serializable
