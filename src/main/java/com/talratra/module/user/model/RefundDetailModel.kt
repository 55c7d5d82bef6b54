package com.talratra.module.user.model

import com.common.yao.model.OrderDetailModel
import com.common.yao.model.YaoKFModel
import com.common.yao.model.YaoModel

/**
 * A refund's progress: its status, the goods, the address they go back to, the couriers to pick from, and the
 * return's express number once it is sent.
 */
data class RefundDetailModel(
    val refund_status_txt: String?,
    val refund_status_tip: String?,
    val list: List<OrderDetailModel.PDItemModel>?,
    val address_info: OrderDetailModel.AddressInfoModel?,
    val logistics: List<LogisticsModel>?,
    val express_number: String?,
    val customer_service: YaoKFModel?,
    val must_know: String?
) : YaoModel()
