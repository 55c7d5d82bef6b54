/*
 * Pairs a nullable FAQ string with nullable customer service details; only faq can be reassigned.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoKFModel
import com.common.yao.model.YaoModel

data class YaoOtherModel(
    var faq: String?,
    val customer_service: YaoKFModel?
): YaoModel()
