/*
 * Holds a goods item's price strings, SKU list, insertion-ordered specs map, commission and a
 * changeable on-sale count.
 */
package com.talratra.module.goods.bean

import com.common.base.model.BaseModel

/**
 * Generated equals and hashCode include the mutable onsale_num, so changing it after insertion
 * into hashed collections breaks lookups.
 */
data class GoodsSkuBean(
	val id: String?,
	val price: String,
	val original_cost: String,
	val sku: List<SkuBean>?,
	val specs: LinkedHashMap<String, SpecsBean>?,
	val max_price: String,
	val sales_goods_id: String,
	val commission: Float,
	var onsale_num: Int
) : BaseModel()
