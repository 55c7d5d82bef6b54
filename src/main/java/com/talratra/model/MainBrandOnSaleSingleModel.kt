/*
 * One item holding a picture, a title, two prices kept as strings, and a link.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainBrandOnSaleSingleModel(
    val img_url: String? = null,
    val title: String? = null,
    val sale_price: String? = null,
    val show_price: String? = null,
    val href: String? = null
) : YaoModel()
