/*
 * SKU options: specs, each with a name and its values, plus the sku list. Each value carries its
 * name, id and spec_id and a mutable selected flag that starts false.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsCommonSkuBean(val specs: List<Spec>? = null, val sku: List<SkuBean>? = null) : Serializable {
    data class Spec(val name: String? = null, val value: List<Value> = emptyList()) : Serializable
    data class Value(var selected: Boolean = false, val name: String? = null, val id: String? = null, val spec_id: String? = null) : Serializable
}
