/*
 * Carries nullable sales and income totals, a start month and per-date rows.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class IncomeBreakdownModel(
        var total_sales: String?,
        var total_income: String?,
        var start_month: String?,
        val list: ArrayList<IncomeBreakdownItemModel>?
) : YaoModel()
