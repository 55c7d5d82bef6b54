/*
 * Extends YaoModel with a count string, avatar strings and item models, each nullable and
 * defaulting to empty.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

/**
 * Callers may still pass null explicitly, overriding the empty defaults.
 */
data class MainBrandOnSaleModel(var user_nums: String? = "",
                                val user_avator: MutableList<String>? = arrayListOf(),
                                var list: MutableList<MainBrandOnSaleItemModel>? = arrayListOf()) : YaoModel()
