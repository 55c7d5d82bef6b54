/*
 * Provides a (String) -> Unit function object whose invoke does nothing beyond its PatchProxy
 * check, so any order number passed in is ignored.
 */
package com.talratra.module.user.itemviewbinder

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object CancelOrderListenerLambda : ((String) -> Unit) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(it: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 8154, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
