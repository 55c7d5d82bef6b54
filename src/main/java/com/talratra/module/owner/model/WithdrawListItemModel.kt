package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

/** 一条提现记录 */
data class WithdrawListItemModel(
    var id: String? = null,
    var tip: String? = null,
    var date: String? = null,
    var amount: String? = null
) : YaoModel()

/** 提现记录: 最早的月份 (yyyy-MM) 与该月的记录 */
data class WithdrawRecordModel(
    var start_month: String? = null,
    var list: List<WithdrawListItemModel> = emptyList()
) : YaoModel()

/** 提现提交结果: 提现单号 */
data class WithdrawResultModel(var id: String? = null) : YaoModel()
