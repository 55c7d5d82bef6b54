/*
 * Provides a (String, String) -> Unit function object taking an order number and an express
 * number. After its PatchProxy check invoke does nothing, so both arguments are ignored.
 */
package com.talratra.module.user.itemviewbinder

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ConfirmReceiptListenerLambda : ((String, String) -> Unit) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(orderNumber: String, expressNumber: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(orderNumber, expressNumber), this, changeQuickRedirect, false, 8155, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
