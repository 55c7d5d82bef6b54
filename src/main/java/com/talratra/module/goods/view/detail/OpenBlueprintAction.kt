/*
 * Navigates through ARouter to the "/user/all_blueprint" route, putting the current goods detail's
 * id under "goods_id"; that id is null if no detail is loaded.
 */
package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter

class OpenBlueprintAction(private val view: RecyclerView, private val activity: BrandOnsaleDetailActivity) : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/user/all_blueprint")
                .withString("goods_id", activity.goodDetail?.id)
                .navigation()
    }
}
