/*
 * Holds an Int icon, a nullable name and a count; icon and num default to 0.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class YaoShopOrderItemModel(
    var icon: Int = 0,
    var name: String?,
    var num: Int = 0
) : YaoModel()
