/*
 * Holds ten mutable properties for one item, all non-null except img; as a data class, equality
 * and copy compare all ten.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MyBluePrintItemModel(
    var img: ArrayList<String>?,
    var goods_img: String,
    var goods_title: String,
    var score: String,
    var comments: String,
    var img_ratio: Float,
    var comments_id: String,
    var status: String,
    var rule: String,
    var fail_reason: String
) : YaoModel()
