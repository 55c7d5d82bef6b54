/*
 * Serializable holder of a single optional reduction description.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsReductionBean(val desc: String? = null) : Serializable
