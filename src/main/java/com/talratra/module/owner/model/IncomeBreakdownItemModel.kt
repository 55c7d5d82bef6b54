/*
 * One breakdown row pairing a date with its sales and income, all nullable strings.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class IncomeBreakdownItemModel(
        var date: String?, var sales: String?, var income: String?
) : YaoModel()
