/*
 * Builds the brand on-sale view binder for a given MainFragment and points its countdown-end
 * callback back at that fragment, so countdown expiry leads into BrandOnSaleCountDownAction.
 */
package com.talratra.view.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.view.main.viewbinder.MainHeaderNewBrandOnsaleVB

class BrandOnSaleVBInitializer(private val fragment: MainFragment) : () -> MainHeaderNewBrandOnsaleVB {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): MainHeaderNewBrandOnsaleVB {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11463, arrayOf<Class<*>>(), MainHeaderNewBrandOnsaleVB::class.java)
        if (patch.isSupported) {
            return patch.result as MainHeaderNewBrandOnsaleVB
        }
        // Each call makes a new binder, and onCountDownEnd gets its own action holding the same
        // fragment reference.
        return MainHeaderNewBrandOnsaleVB().apply {
            fragment.let {
                onCountDownEnd = BrandOnSaleCountDownAction(it)
            }
        }
    }
}
