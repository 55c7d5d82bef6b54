/*
 * Wraps a nullable mutable list of tool entries, so holders can edit it.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MoreToolsModel(val tools: MutableList<MoreToolsItemModel>?) : YaoModel()
