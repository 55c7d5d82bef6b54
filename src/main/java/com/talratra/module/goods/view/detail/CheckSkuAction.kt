/*
 * Opens a SKU picker for the loaded goods detail. When tpl is 2 it shows the onsale SKU dialog;
 * otherwise it shows the plain one and passes isPick == 1. Nothing happens until goodDetail is
 * loaded.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView

class CheckSkuAction(private val view: RecyclerView, private val activity: BrandOnsaleDetailActivity) : () -> Unit {
    override fun invoke() {
        if (activity.goodDetail != null) {
            if (activity.goodDetail?.tpl == 2) {
                BrandOnsaleDetailActivity.invokeShowOnsaleSkuDialog(activity)
            } else {
                BrandOnsaleDetailActivity.invokeShowSkuDialog(activity, false, activity.isPick == 1)
            }
        }
    }
}
