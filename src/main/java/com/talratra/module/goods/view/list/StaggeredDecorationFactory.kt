package com.talratra.module.goods.view.list

import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration

/**
 * Creates the two-column staggered decoration applied to goods list items.
 */
object StaggeredDecorationFactory : () -> StaggeredItemDecoration {
    /**
     * Two columns, applied to rows of the registered GoodsListBean type.
     */
    override fun invoke()=StaggeredItemDecoration(2).apply {
            addTypes(GoodsListBean::class.java)
    }
}
