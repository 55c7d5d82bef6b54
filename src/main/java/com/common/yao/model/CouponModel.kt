/*
 * One coupon, with a selection flag and a saved amount.
 */
package com.common.yao.model

/** A coupon: its value, what it applies to and when; [is_rate] 0 is a fixed amount. */
data class CouponModel(
    var id: String? = null,
    var title: String? = null,
    var value: String? = null,
    var supply_goods: String? = null,
    var start_date: String? = null,
    var end_date: String? = null,
    @get:JvmName("getIsRate") var is_rate: Int = 0,
    var selected: Boolean = false,
    var save_price: Float = 0f
) : YaoModel() {
    /**
     * Java sees the property getter as getIsRate(); this returns the same value under the field's
     * own name.
     */
    fun is_rate(): Int = is_rate
}
