/*
 * A goods entry that holds only a nullable link.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainOnSaleGoodsModel(val href: String? = null) : YaoModel()
