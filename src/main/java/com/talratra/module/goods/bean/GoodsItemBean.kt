package com.talratra.module.goods.bean

import java.io.Serializable

/** One block of the detail body: type "img" holds an image url in value, any other type text. */
data class GoodsItemBean(val type: String = "", val value: String? = null, var isFirstText: Boolean = false) : Serializable
