package com.talratra.module.user.model

/** The express of one parcel, whose tracking link OpenExpressListener opens. */
typealias RefundExpressInfoModel = RefundExpressModel
