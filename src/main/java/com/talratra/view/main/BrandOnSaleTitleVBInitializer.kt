/*
 * A stateless singleton factory that hands out a new brand on-sale title view binder on each call,
 * unless the redirect hook takes over.
 */
package com.talratra.view.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.view.main.viewbinder.MainHeaderBrandOnsaleTitleVB

object BrandOnSaleTitleVBInitializer : () -> MainHeaderBrandOnsaleTitleVB {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): MainHeaderBrandOnsaleTitleVB {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11465, arrayOf<Class<*>>(), MainHeaderBrandOnsaleTitleVB::class.java)
        // When the hook reports isSupported, its result is cast and returned instead of building a
        // binder.
        if (patch.isSupported) {
            return patch.result as MainHeaderBrandOnsaleTitleVB
        }
        return MainHeaderBrandOnsaleTitleVB()
    }
}
