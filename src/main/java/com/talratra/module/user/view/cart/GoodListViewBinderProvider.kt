/*
 * Supplies a new GoodListV130ViewBinder on every invoke, unless the redirect hook checked through
 * PatchProxy returns its own result.
 */
package com.talratra.module.user.view.cart

import com.common.yao.goods.GoodListV130ViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 商品列表部分延迟初始化
 */
class GoodListViewBinderProvider : () -> GoodListV130ViewBinder {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared provider instance; it holds no state, and the binder is still created anew on
         * each invoke.
         */
        @JvmField
        val INSTANCE = GoodListViewBinderProvider()
    }

    override fun invoke(): GoodListV130ViewBinder {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9832, arrayOfNulls<Class<*>>(0), GoodListV130ViewBinder::class.java)
        if (patchProxyResult.isSupported)
            return patchProxyResult.result as GoodListV130ViewBinder
        return GoodListV130ViewBinder()
    }

}
