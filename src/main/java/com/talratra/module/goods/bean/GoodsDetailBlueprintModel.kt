/*
 * Holds the imgs list of picture strings, null when absent.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailBlueprintModel(val imgs: List<String>? = null) : Serializable
