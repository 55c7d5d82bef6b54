/*
 * Provides a (String) -> Unit function object whose invoke does nothing past its PatchProxy check,
 * so the order number string it receives is ignored.
 */
package com.talratra.module.user.itemviewbinder

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DeleteOrderListenerLambda : ((String) -> Unit) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(it: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 8156, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
