/*
 * Holds one nullable id_card string that can be reassigned after creation.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class OrderIdCardModel(var id_card: String?) : YaoModel()
