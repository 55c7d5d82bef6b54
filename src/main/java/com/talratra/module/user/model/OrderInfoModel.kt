package com.talratra.module.user.model

import com.common.yao.model.YaoModel
import com.common.yao.model.CouponModel

/** One goods row of an order being confirmed, with its freight and coupons. */
data class OrderInfoModel(
    val img_path: String?,
    val title: String?,
    val attr_val: List<List<String>>,
    val price: String?,
    val supplier_name: String?,
    val number: String?,
    val supplier_certificate: Int,
    val supplier_id: String?,
    val freight: String,
    val freight_remark: String?,
    val product_total_price: String,
    val stock_tip: String?,
    var selected_coupon: CouponModel?,
    var not_use_coupon: Boolean,
    val freight_coupon: List<CouponModel>?,
    val order_type: Int,
    val time_rest: Long,
    var total_time: Long
) : YaoModel()
