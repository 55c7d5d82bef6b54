/*
 * A link plus its goods entries, which are empty by default.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainOnSaleModel(val href: String? = null, val goods: List<MainOnSaleGoodsModel> = emptyList()) : YaoModel()
