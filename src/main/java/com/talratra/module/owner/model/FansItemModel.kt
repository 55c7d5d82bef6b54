/*
 * Holds one fan entry's image, name and date as mutable non-null strings, extending YaoModel.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel
import com.meituan.robust.ChangeQuickRedirect

data class FansItemModel(
    var user_img: String,
    var name: String,
    var date: String
) : YaoModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
