/*
 * Opens the all-blueprint page through ARouter, passing the loaded detail's id, which may be null,
 * as goods_id.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter

class BlueprintNavigateAction(private val view: RecyclerView, private val activity: GoodsDetailActivity) : Function0<Unit> {
    override fun invoke() {
        ARouter.getInstance().build("/user/all_blueprint").withString("goods_id", activity.goodDetail?.id).navigation()
    }

}
