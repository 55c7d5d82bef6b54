/*
 * Serializable holder of one text, an empty string by default.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailImgTextModel(val text: String = "") : Serializable
