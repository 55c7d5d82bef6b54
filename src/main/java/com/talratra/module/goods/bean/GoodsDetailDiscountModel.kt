/*
 * Promotion and coupon row, added only when either list is non-empty.
 */
package com.talratra.module.goods.bean

import java.io.Serializable
import com.common.yao.http.bean.ActInfoBean

data class GoodsDetailDiscountModel(val promition: List<ActInfoBean>? = null, val coupon: List<String>? = null) : Serializable
