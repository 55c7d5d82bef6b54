/*
 * A category tab with its title, children and a mutable selected flag that ClassifyTabVB toggles.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class ClassifyTabItemBean(var isSelected: Boolean = false, val title: String = "", val children: List<ClassifyContentItemBean>? = null) : Serializable
