/*
 * Colour option of an SKU picker; selceted starts false, enable true.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsOnsaleSkuColorBean(val color: String = "", var selceted: Boolean = false, var enable: Boolean = true) : Serializable
