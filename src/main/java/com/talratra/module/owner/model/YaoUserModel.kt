/*
 * Holds nullable name, invite code and image strings; bind_pay_account defaults to false.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class YaoUserModel(
    var name: String?,
    var invite_code: String?,


    var user_img: String?,
    val bind_pay_account: Boolean = false
) : YaoModel()
