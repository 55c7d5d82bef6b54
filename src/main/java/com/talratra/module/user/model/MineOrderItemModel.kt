/*
 * Holds one order entry: icon, count num as an Int, text and link.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineOrderItemModel(val icon: String?, val num: Int, val text: String?, val href: String?) : YaoModel()
