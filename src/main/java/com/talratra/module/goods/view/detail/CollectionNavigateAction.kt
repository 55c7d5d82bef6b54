/*
 * Opens the "/user/all_blueprint" route, passing the current goods bean's id as the "goods_id"
 * extra; the id is null when no bean is loaded.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

class CollectionNavigateAction(
    private val recycler: RecyclerView,
    private val activity: OnsaleDetailActivity
) : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/user/all_blueprint").withString("goods_id", OnsaleDetailActivity.goodsBean(activity)?.id).navigation()
    }
}
