/*
 * Reloads the goods detail, but only once a detail bean is present; isPick is passed as true
 * exactly when the activity's isPick equals 1.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView

class ReloadAction(
    private val recyclerView: RecyclerView,
    private val activity: GoodsDetailActivity
) : () -> Unit {

    override fun invoke() {
        if (GoodsDetailActivity.getDetailBean(activity) != null) {
            // The first parameter keeps its default value
            activity.reloadDetail(isPick = activity.isPick == 1)
        }
    }
}
