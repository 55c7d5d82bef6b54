/*
 * Wraps a mutable list of CouponModel entries, so holders can edit it.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel
import com.common.yao.model.CouponModel

data class FreightCouponModel(val list: MutableList<CouponModel>) : YaoModel()
