/*
 * Declares no fields; only its type tells it apart from other items.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

class MineRecDescModel : YaoModel()
