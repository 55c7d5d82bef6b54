/*
 * A coupon's id, value, title, goods and date range, with an is_rate flag; only status is mutable,
 * and it starts at 0.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class CouponBean(
    val id: String? = null,
    val value: String? = null,
    val title: String? = null,
    val supply_goods: String? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val is_rate: Int = 0,
    var status: Int = 0,
) : Serializable
