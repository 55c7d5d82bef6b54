/*
 * One item; unlike the other models, every field is required with no default, and need_band_wechat
 * is an Int.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainDrawItemModel(
    val need_band_wechat: Int,
    val id: String?,
    val big_title: String?,
    val price: String?,
    val original_price: String?,
    val img: String?,
    val href: String?
) : YaoModel()
