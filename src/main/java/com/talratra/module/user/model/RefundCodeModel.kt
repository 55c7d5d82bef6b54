/*
 * Holds a code and its text with an isSelect flag, false until set.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class RefundCodeModel(val code: String?, val text: String?, var isSelect: Boolean = false) : YaoModel()
