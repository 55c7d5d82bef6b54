/*
 * One flash-sale entry. href and sold default to "" and "0", so they are never null.
 */
package com.common.yao.model

/** A goods item of a flash-sale list. [sold] is the sold share, 0 to 1; [module_type] 1 shows the commission. */
class FlashSaleItem : YaoModel() {
    var img_url: String? = null
    var title: String? = null
    var href: String = ""
    var sold: String = "0"
    var price: String? = null
    var original_cost: String? = null
    var commission_price: String? = null
    var module_type: Int = 0
}
