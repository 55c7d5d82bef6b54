package com.common.yao.model

/** What the SKU selector needs to add goods [id] to the cart (or change cart row [cartId]). */
data class YaoCarParams(
    var id: String? = null,
    var img: String? = null,
    var specIds: String? = null,
    var isOk: Boolean = false,
    var cartId: String? = null,
    var ypm: String? = null
) : YaoModel()
