package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

/**
 * 提现结果; status 2 means the second step (到账) is reached.
 */
data class WithdrawDetailModel(
    var tip1: String? = null,
    var pay_account: String? = null,
    var amount: String? = null,
    var tip2: String? = null,
    var status: Int = 0
) : YaoModel()
