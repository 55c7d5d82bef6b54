/*
 * Share images, empty by default, and an optional share text.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class ShareGoodBean(val img: List<String> = emptyList(), val share_word: String? = null) : Serializable
