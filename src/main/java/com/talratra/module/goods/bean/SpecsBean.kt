/*
 * Named specification with its value list, empty by default.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class SpecsBean(val name: String? = null, val value: List<SpecsValueBean> = emptyList()) : Serializable
