/*
 * Holds the top counts as strings, their two links, a back value and a nullable new_notice flag.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineTopModel(val new_notice: Boolean?, val coupon_num: String?, val collect_num: String?, val history_num: String?, val collect_href: String?, val history_href: String?, val back: String?) : YaoModel()
