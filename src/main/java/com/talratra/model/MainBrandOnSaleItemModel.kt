/*
 * Carries one brand sale entry with its image, name, link, two time values and an optional goods
 * list.
 */
package com.talratra.model

import com.common.yao.model.YaoModel
import com.meituan.robust.ChangeQuickRedirect

data class MainBrandOnSaleItemModel(
    var brand_img: String?,
    var brand_name: String?,
    var href: String?,
    var time_rest: Long,
    var end_time_customize: Long,
    var goods: MutableList<MainBrandOnSaleSingleModel>?
): YaoModel() {
    companion object {
        /**
         * JvmField makes this a plain static field readable from Java.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
