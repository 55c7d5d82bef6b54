package com.talratra.module.goods.bean

import com.common.yao.model.FlashSaleItem
import java.io.Serializable

/** One page of the flash-sale list; endTime is the sale's end in millis, -1 for none. */
data class FlashSaleListModel(val endTime: Long = -1, val data: List<FlashSaleItem> = emptyList()) : Serializable
