/*
 * Carries the cart-based order summary: line items, price totals, coupon data, freight coupons and
 * a consumer notice.
 */
package com.talratra.module.user.model

import com.common.yao.model.CouponModel
import com.common.yao.model.ShoppingCartModel
import com.common.yao.model.YaoModel

/**
 * Only coupon must be non-null; consumer_must_know is var, so it can be replaced after
 * construction.
 */
data class CartOrderInfoModel(
    val list: ArrayList<CartOrderInfoListModel>?,
    val total: ShoppingCartModel.PriceModel?,
    val coupon: ShoppingCartModel.CouponDataModel,
    val freight_coupon: ArrayList<CouponModel>?,
    var consumer_must_know: String?,

    ) : YaoModel()
