/*
 * Carries one user's comment with username, avatar and a nullable list of image strings.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

/**
 * blueprintIndex defaults to 0 when omitted; img is the only read-only property.
 */
data class SingleUserBluePrintModel(
    var comments_id: String,
    var username: String,
    var avatar: String,
    var comments: String,
    var blueprintIndex:Int=0,
    val img: List<String>?
) : YaoModel()
