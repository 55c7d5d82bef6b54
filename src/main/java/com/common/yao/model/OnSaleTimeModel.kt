package com.common.yao.model

/** The time header of a flash-sale list. */
data class OnSaleTimeModel(var is_current: Int, var start_time_text: String?, var end_time_customize: Long) : YaoModel()
