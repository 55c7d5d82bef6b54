/*
 * Builds a new StaggeredItemDecoration on every invoke, constructed with 2 and with the
 * GoodsListBean type registered through addTypes.
 */
package com.talratra.module.user.view.mine

import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration

object ItemDecorationInitializer : () -> StaggeredItemDecoration {
    override fun invoke(): StaggeredItemDecoration {
        return StaggeredItemDecoration(2).apply {
            addTypes(GoodsListBean::class.java)
        }
    }
}
