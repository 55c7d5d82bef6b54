/*
 * Implements a no-argument function type, so invoking an instance builds a fresh
 * MultiTypeFootViewAdapter for the mine page. Each model class is paired with its binder, and then
 * the item list is taken from the fragment. The header, order and tools binders share the
 * fragment's context and its checkPrivacy callback.
 */
package com.talratra.module.user.view.mine

import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.talratra.module.user.itemviewbinder.MineHeadVB
import com.talratra.module.user.itemviewbinder.MoreToolsVB
import com.talratra.module.user.itemviewbinder.MyAdVB
import com.talratra.module.user.itemviewbinder.MyOrderVB
import com.talratra.module.user.itemviewbinder.MyRecommendDescVB
import com.talratra.module.user.model.MineAdModel
import com.talratra.module.user.model.MineHeadModel
import com.talratra.module.user.model.MineOrderModel
import com.talratra.module.user.model.MineRecDescModel
import com.talratra.module.user.model.MoreToolsModel

// Builds the list adapter of the mine page and registers a binder for each model type.
class MineFragmentAdapterProvider(val fragment: MineFragment) : () -> MultiTypeFootViewAdapter {
    override fun invoke(): MultiTypeFootViewAdapter {
        return MultiTypeFootViewAdapter().apply {
            // fragment.context!! throws when the fragment has no context, so invoke only while the
            // fragment is attached.
            register(
                MineHeadModel::class.java,
                MineHeadVB(fragment.context!!, fragment::checkPrivacy),
            )
            register(
                MineOrderModel::class.java,
                MyOrderVB(fragment.context!!, fragment::checkPrivacy),
            )
            register(
                MoreToolsModel::class.java,
                MoreToolsVB(fragment.context!!, fragment::checkPrivacy).apply {
                    onUpdatePoint = { fragment.updatePoint() }
                    // When the user is logged in, this first requests the point token, then hands
                    // vis and gone to a MineAdapterVisibility built around this provider.
                    onQueryPoint = { vis, gone -> fragment.getMineViewModel().apply { if (isLogin) getMinePointToken() }; MineAdapterVisibility(this@MineFragmentAdapterProvider)(vis, gone) }
                },
            )
            register(MineAdModel::class.java, MyAdVB(fragment.context!!))
            register(MineRecDescModel::class.java, MyRecommendDescVB())
            register(GoodsListBean::class.java, fragment.goodsBinder)
            // Items are set only after every register call.
            items = fragment.getItemList()
        }
    }
}
