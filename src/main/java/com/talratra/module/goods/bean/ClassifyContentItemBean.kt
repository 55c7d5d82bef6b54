/*
 * One entry inside a category: its picture, name and href, all nullable.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class ClassifyContentItemBean(val img: String? = null, val name: String? = null, val href: String? = null) : Serializable
