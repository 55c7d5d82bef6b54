/*
 * Holds one non-null content string, set once when the model is created.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class OrderMustKnowModel(val content: String) : YaoModel()
