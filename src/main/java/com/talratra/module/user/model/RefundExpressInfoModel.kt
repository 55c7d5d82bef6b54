package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class RefundExpressInfoModel(val express_href: String?) : YaoModel()
