/*
 * Holds a refund's return-shipment data as an immutable value: the refunded order items plus
 * optional express type, number, event info and href.
 */
package com.talratra.module.user.model

import com.common.base.model.BaseModel
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect

/**
 * Only orders has no default and must be passed, though it may still be null; the four express
 * fields default to null when omitted.
 */
data class RefundExpressModel(
    val orders:List<RefundPackItemModel>?,
    val express_type:String?=null,
    val express_number:String?=null,
    val express_info:OrderDetailModel.EventModel?=null,
    val express_href:String?=null) : BaseModel() {
    companion object {
        // Robust hot-patch hook
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
