/*
 * Price and commission price, both strings that default to empty.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class PriceBean(val price: String = "", val commission_price: String = "") : Serializable
