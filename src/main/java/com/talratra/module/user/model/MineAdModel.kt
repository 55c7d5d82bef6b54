/*
 * Holds an ad picture and its link; ratio defaults to 0f.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineAdModel(val img: String?, val href: String?, val ratio: Float = 0f) : YaoModel()
