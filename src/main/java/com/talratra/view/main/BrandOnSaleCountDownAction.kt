/*
 * Reacts to the brand on-sale countdown ending by asking the fragment's view model to refresh
 * brand on-sale data.
 */
package com.talratra.view.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BrandOnSaleCountDownAction(private val fragment: MainFragment) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11464, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if (fragment.isBrandOnsaleRefreshed().not()) {
            // The flag is set first, so further countdown ends do nothing while it stays true.
            fragment.setBrandOnsaleRefreshed(true)
            fragment.getViewModel().refreshBrandOnsale()
        }
    }
}
