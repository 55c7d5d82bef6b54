/*
 * Carries four income and sales figures, each a nullable String with no default, on top of
 * YaoModel.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class YaoIncomeModel(
    var rest_amount: String?,
    var month_income: String?,
    var month_sales: String?,
    var total_income: String?
): YaoModel()
