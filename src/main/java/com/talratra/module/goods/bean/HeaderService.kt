package com.talratra.module.goods.bean

import java.io.Serializable
import com.common.yao.http.bean.ActInfoBean

/** The service row of a detail: promotions, coupons and the service digest. */
data class HeaderService(
    val promition: List<ActInfoBean>? = null,
    val coupon: List<String>? = null,
    val serviceTxt: String? = null,
) : Serializable
