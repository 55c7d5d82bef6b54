/*
 * Holds an order number, price and rest_time; total_time defaults to 0 and can be changed.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class CheckOutModel(val order_number: String?, val price: String?, val rest_time: Long, var total_time: Long = 0, val pay_type: List<String>? = null) : YaoModel()
