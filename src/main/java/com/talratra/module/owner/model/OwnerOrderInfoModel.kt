/*
 * Holds one order's details as a data class extending YaoModel, with most fields as nullable
 * strings plus an optional list.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel
import java.util.ArrayList

/**
 * Only express_number_more, order_status and order_partial_send have defaults, so every other
 * argument must be passed, even as null; equals and hashCode use these mutable properties.
 */
data class OwnerOrderInfoModel(
        var express_number_more: Boolean = false,
        var order_number: String?,
        var original_price: String?,
        var total_price: String?,
        var express_fee: String?,
        var activity_save: String?,
        var pd_price: String?,
        var num: String?,
        var express_number: String?,
        var order_status_txt: String?,
        var order_status: Int = 0,
        var order_status_tip: String?,
        var sign_for_time: String?,
        var order_partial_send: Boolean = false,
        val list: ArrayList<OwnerOrderInfoListModel>?
) : YaoModel()
