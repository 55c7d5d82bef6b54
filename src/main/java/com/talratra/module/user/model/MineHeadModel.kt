/*
 * Holds the header's avatar, name and top counts; user_set can be reassigned later.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineHeadModel(val avatar: String?, val name: String?, val top: MineTopModel?, var user_set: MineModel.UserSet?) : YaoModel()
