/*
 * Groups message entries under one nullable time; the items list itself is non-null.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MessageDetailItemModel(val time: String?, val items: List<MessageDetailContentModel>) : YaoModel()
