package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class RefundPackItemModel(val img: String?, val title: String?, val number: String?) : YaoModel()
