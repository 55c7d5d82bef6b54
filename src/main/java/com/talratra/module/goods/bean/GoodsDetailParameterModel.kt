/*
 * Key-value parameter list; GoodsDetailsBean.properties reuses its nested Parameter type.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailParameterModel(val parameters: List<Parameter>? = null) : Serializable {
    data class Parameter(val key: String? = null, val value: String? = null) : Serializable
}
