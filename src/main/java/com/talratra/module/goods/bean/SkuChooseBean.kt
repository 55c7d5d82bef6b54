/*
 * Plain class whose mutable fields are filled after construction. GoodsDetailActivity keeps the
 * latest instance and reads isGo, supplierId, specIds and sales_sku_id from it.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

/** The SKU chosen in the picker, posted on "goods_choose". */
class SkuChooseBean : Serializable {
    var hint: String? = null
    var specIds: String? = null
    var chooseMap: Map<String, Int>? = null
    var chooseList: List<String>? = null
    var isGo: Boolean = false
    var supplierId: String? = null
    var sales_sku_id: String? = null
}
