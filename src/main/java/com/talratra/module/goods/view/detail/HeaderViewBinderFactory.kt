package com.talratra.module.goods.view.detail

import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.view.detail.adapter.BrandOnsaleHeadeVB
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder

/**
 * Each call builds a new header binder, wiring blueprint, scroll-to-detail and price-tip actions
 * back to this activity: a brand sale's head row, or the head row of a sale's goods.
 */
class HeaderViewBinderFactory(val activity: GoodsDetailActivity) : () -> ItemViewBinder<*, *> {
    override fun invoke(): ItemViewBinder<*, *> = if (activity is BrandOnsaleDetailActivity) {
        BrandOnsaleHeadeVB(activity).apply {
            setOnBlueprintClick(ShowBlueprintAction(this@HeaderViewBinderFactory))
            setOnScrollToDetail(ScrollRestoreAction(this@HeaderViewBinderFactory))
            setOnPriceTipClick(ShowPriceTipAction(this@HeaderViewBinderFactory))
        }
    } else {
        /**
         * Each call builds a fresh binder; all three click handlers reach the activity back through
         * this factory.
         */
        HeaderViewBinder(activity).apply {
            onSwipeClick = HeaderSwipeAction(this@HeaderViewBinderFactory)
            onScrollClick = HeaderScrollAction(this@HeaderViewBinderFactory)
            onShowPriceClick = HeaderPriceDialogAction(this@HeaderViewBinderFactory)
        }
    }
}
