package com.talratra.module.goods.view.detail

import com.talratra.module.goods.view.detail.adapter.BrandOnsaleHeadeVB

/**
 * Each call builds a new header binder, wiring blueprint, scroll-to-detail and price-tip actions
 * back to this activity.
 */
class HeaderViewBinderFactory(val activity: BrandOnsaleDetailActivity) : () -> BrandOnsaleHeadeVB {
    override fun invoke(): BrandOnsaleHeadeVB {
        return BrandOnsaleHeadeVB(activity).apply {
            setOnBlueprintClick(ShowBlueprintAction(this@HeaderViewBinderFactory))
            setOnScrollToDetail(ScrollRestoreAction(this@HeaderViewBinderFactory))
            setOnPriceTipClick(ShowPriceTipAction(this@HeaderViewBinderFactory))
        }
    }
}
