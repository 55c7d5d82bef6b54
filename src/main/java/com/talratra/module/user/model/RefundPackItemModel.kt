package com.talratra.module.user.model

import com.common.yao.model.OrderDetailModel

/** A goods line of a parcel: an order's goods line, as the refund adapter's goods row binds it. */
typealias RefundPackItemModel = OrderDetailModel.PDItemModel
