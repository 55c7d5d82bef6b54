package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

/**
 * 提现页信息; max (单次限额) and rest_amount (余额) are in fen.
 */
data class WithdrawModel(
    var max: Int = 0,
    var rest_amount: Int = 0,
    var tip: String? = null,
    var pay_account: PayAccountModel = PayAccountModel()
) : YaoModel()

/** 绑定的提现(支付宝)账号 */
data class PayAccountModel(var real_name: String? = null, var account: String? = null) : YaoModel()
