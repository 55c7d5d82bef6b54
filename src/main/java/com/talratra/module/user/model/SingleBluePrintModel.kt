/*
 * Holds one picture's url, which SingleBlueprintVB loads, plus comment and author data.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class SingleBluePrintModel(val url: String, val comments_id: String, val username: String, val avatar: String, val comments: String) : YaoModel()
