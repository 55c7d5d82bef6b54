/*
 * Load-more callback for the recommended goods list: each call asks the view model for the page
 * after the one recorded in recommendParams.
 */
package com.talratra.module.goods.view.detail

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel

internal class GoodListVbPageLoader(val provider: GoodListVbProvider) : () -> Unit {

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6222, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // For example, page "2" requests "3". A missing "page" key throws at !!, a non-numeric
        // value throws NumberFormatException, and a null activity id is sent as an empty string.
        provider.activity.viewModel.requestGoodList((((provider.activity.viewModel as GoodsDetailViewModel).recommendParams)["page"]!!.toInt() + 1).toString(), provider.activity.id ?: "")
    }

    companion object {
        @JvmField
        internal var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
