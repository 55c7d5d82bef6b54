/*
 * Holds a path and a flag; isImg() returns that flag as given.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class RefundItemModel(val path: String, val img: Boolean) : YaoModel() {
    fun isImg(): Boolean = img
}
