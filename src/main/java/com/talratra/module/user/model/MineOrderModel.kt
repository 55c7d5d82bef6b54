/*
 * Wraps the nullable list of order entries, each a MineOrderItemModel.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineOrderModel(val order: List<MineOrderItemModel>?) : YaoModel()
