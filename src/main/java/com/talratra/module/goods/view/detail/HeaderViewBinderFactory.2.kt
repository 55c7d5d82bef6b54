package com.talratra.module.goods.view.detail

import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder

class HeaderViewBinderFactory(val activity: OnsaleDetailActivity) : () -> HeaderViewBinder {
    /**
     * Each call builds a fresh binder; all three click handlers reach the activity back through
     * this factory.
     */
    override fun invoke(): HeaderViewBinder = HeaderViewBinder(activity).apply {
        onSwipeClick = HeaderSwipeAction(this@HeaderViewBinderFactory)
        onScrollClick = HeaderScrollAction(this@HeaderViewBinderFactory)
        onShowPriceClick = HeaderPriceDialogAction(this@HeaderViewBinderFactory)
    }

}
