package com.talratra.model

import com.common.yao.model.YaoModel

/** The flash sale block of the v1.18 home header. */
class SaleListModel : YaoModel()
