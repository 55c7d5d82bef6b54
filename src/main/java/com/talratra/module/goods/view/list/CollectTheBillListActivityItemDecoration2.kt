/*
 * Each call to this function object builds a new StaggeredItemDecoration, created with 2 and
 * registered for GoodsListBean items.
 */
package com.talratra.module.goods.view.list

import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration

object CollectTheBillListActivityItemDecoration2 : () -> StaggeredItemDecoration {
    /**
     * A new decoration is built on every call, so separate callers never receive the same
     * instance.
     */
    override fun invoke(): StaggeredItemDecoration = StaggeredItemDecoration(2).apply {
        addTypes(GoodsListBean::class.java)
    }
}
