/*
 * Data class holding header values, with prices and sale count kept as strings.
 */
package com.talratra.module.goods.bean

import com.common.yao.model.YaoModel

/**
 * Only current has a default, so callers must pass the other six, even nullable ones.
 */
data class GoodsDetailHeaderModel(
    var current: Int = 0,
    var title: String,
    var price: String,
    var sale_num: String,
    val img: MutableList<String>?,
    var commission_price: String?,
    val best_promotion: BestPromotionModel?,
) : YaoModel()
