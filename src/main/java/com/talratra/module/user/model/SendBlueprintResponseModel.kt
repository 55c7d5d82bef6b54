/*
 * Holds a submitted blueprint's status, comment, pictures, score, rule, goods and fail_reason;
 * only comments_id and comments are non-null.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class SendBlueprintResponseModel(val status: String?, val comments_id: String, val comments: String, val img: ArrayList<String>?, val score: String?, val rule: String?, val goods_img: String?, val goods_title: String?, val fail_reason: String?) : YaoModel()
