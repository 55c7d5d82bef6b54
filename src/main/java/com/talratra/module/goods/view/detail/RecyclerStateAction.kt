/*
 * Re-renders the detail page once a goods bean exists: tpl 2 goes to showTemplateTwo, any other
 * tpl to refreshDetail with false and whether pageMode is 1. Without a bean nothing happens.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView

class RecyclerStateAction(
    private val recycler: RecyclerView,
    private val activity: OnsaleDetailActivity
) : () -> Unit {
    override fun invoke() {
        if (OnsaleDetailActivity.goodsBean(activity) != null) {
            if (OnsaleDetailActivity.goodsBean(activity)?.tpl == 2) {
                OnsaleDetailActivity.showTemplateTwo(activity)
            } else {
                OnsaleDetailActivity.refreshDetail(activity, false, activity.pageMode == 1)
            }
        }
    }
}
