/*
 * Holds a promotion's price, null by default, and its type, empty by default.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class BestPromotionModel(val price: String? = null, val type: String = "") : Serializable
