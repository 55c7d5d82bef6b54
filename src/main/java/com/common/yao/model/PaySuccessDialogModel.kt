package com.common.yao.model

/**
 * @Description: 支付成功以后返回信息
 *
 **/
data class PaySuccessDialogModel(
	var type: Int?,
	val data: PaySuccessDialogInfoModel?,
	var order_rebate: Int,
	var order_rebate_amount: Int,// 返利券金额
	var order_rebate_coupon_rest_time: Long,
	var order_rebate_coupon_total_time: Long,
) : YaoModel()
