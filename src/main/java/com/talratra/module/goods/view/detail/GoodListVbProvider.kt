/*
 * Builds the view binder for the goods list and wires its load-more to a GoodListVbPageLoader,
 * which reaches the activity through this provider.
 */
package com.talratra.module.goods.view.detail

import com.common.yao.goods.GoodListV130ViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class GoodListVbProvider(val activity: GoodsDetailActivity) : () -> GoodListV130ViewBinder {

    override fun invoke(): GoodListV130ViewBinder {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6221, arrayOf<Class<*>>(), GoodListV130ViewBinder::class.java)
        // A supported patch supplies the binder itself, and its result is cast, so it must be a
        // GoodListV130ViewBinder.
        if (result.isSupported) {
            return result.result as GoodListV130ViewBinder
        }
        // Each call creates a new binder with its own loader.
        val vb = GoodListV130ViewBinder()
        vb.setLoadMoreListener(GoodListVbPageLoader(this))
        return vb
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
