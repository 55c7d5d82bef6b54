/*
 * Holds one order list entry's fields as a data class extending YaoModel.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

/**
 * Only is_buy has a default, false; only order_info is read-only.
 */
data class OwnerOrderListItemModel(
        var order_number: String?,
        var distributing_uid: String?,
        var user_id: String?,
        var user_name: String?,
        var income: String?,
        var distributing_status: String?,
        var express_href: String?,
        var is_buy: Boolean = false,
        var order_time: String?,
        val order_info: OwnerOrderInfoModel?
) : YaoModel()
