package com.common.yao.model

/** The title row of the flash-sale block on the home page. */
class OnSaleIndexTitleModel : YaoModel()
