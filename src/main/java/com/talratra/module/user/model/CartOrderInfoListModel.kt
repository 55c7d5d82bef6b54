package com.talratra.module.user.model

import com.common.yao.model.YaoModel
import com.common.yao.model.CouponModel

/** One supplier's part of a cart order: its goods, freight and the freight coupon applied to it. */
data class CartOrderInfoListModel(
    val supply_id: String,
    val supplier_name: String?,
    val freight: String,
    var freight_coupon_id: String,
    val goods: ArrayList<OrderInfoModel>?,
    var coupon: CouponModel? = null,
    var not_use_coupon: Boolean = false
) : YaoModel()
