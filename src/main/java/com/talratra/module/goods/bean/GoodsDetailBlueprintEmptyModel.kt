/*
 * A row that carries only a text, empty by default.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailBlueprintEmptyModel(val text: String = "") : Serializable
