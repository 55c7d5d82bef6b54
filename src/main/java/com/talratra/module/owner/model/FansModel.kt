/*
 * Pairs two fan counts that default to zero with a nullable list of FansItemModel entries, so
 * callers must handle an absent list.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel
import com.meituan.robust.ChangeQuickRedirect

import java.util.ArrayList

data class FansModel(var fans_num: Int = 0, var pro_fans_num: Int = 0, val list: ArrayList<FansItemModel>?) :
    YaoModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
