/*
 * Wraps a list of coupons; list stays null when absent.
 */
package com.common.yao.model

/** A page of the user's coupons. */
class CouponListModel : YaoModel() {
    var list: List<CouponModel>? = null
}
