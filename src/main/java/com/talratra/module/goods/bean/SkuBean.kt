/*
 * Holds one SKU of a goods item as data: its prices as strings, images, attribute map, spec key,
 * supplier list and promotion, built on BaseModel.
 */
package com.talratra.module.goods.bean

import com.common.base.model.BaseModel

/**
 * Only the show price and its text, tag, stock and promotion are vars, so they can be reassigned
 * after construction; all other fields are fixed.
 */
data class SkuBean(
    val id: String,
    val goods_id: String,

    val market_price: String,
    val imgs: List<String>,
    val attr: Map<String, String>,

    val specs_key: String,
    val sales_sku_id: String,

    val supply: List<SkuGoodShopBean>,

    val min_price: String?,
    val max_price: String?,

    //展示价格
    var show_price: String?,
    //展示价格文案
    var show_price_text: String?,
    var tag: String?,
    //库存
    var stock: String?,

    var promotion: BestPromotionModel?,
): BaseModel()
