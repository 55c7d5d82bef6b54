/*
 * Holds an order number and its order_type as an Int, both required.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class OrderPayModel(val order_number: String, val order_type: Int) : YaoModel()
