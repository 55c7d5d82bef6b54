/*
 * Creates the goods list view binder for a MainFragment and wires its two callbacks: item exposure
 * tagging and load-more paging.
 */
package com.talratra.view.main

import com.common.yao.goods.GoodListV130ViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class GoodListVBInitializer(private val fragment: MainFragment) : () -> GoodListV130ViewBinder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): GoodListV130ViewBinder {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11466, arrayOf<Class<*>>(), GoodListV130ViewBinder::class.java)
        if (patch.isSupported) {
            return patch.result as GoodListV130ViewBinder
        }
        return GoodListV130ViewBinder().apply {
            // Passing this gives the expose action the very binder being built, so header counts
            // come from the same list.
            setOnItemExpose(GoodListItemExposeAction(this))
            setOnLoadMore(GoodListLoadMoreAction(fragment))
        }
    }
}
