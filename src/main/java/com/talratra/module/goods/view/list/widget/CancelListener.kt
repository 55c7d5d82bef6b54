/*
 * Cancel callback taking a Boolean that does nothing unless a Robust patch claims the call, which
 * receives the flag as byte 1 or 0.
 */
package com.talratra.module.goods.view.list.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object CancelListener : (Boolean) -> Unit {
    var changeQuickRedirect: ChangeQuickRedirect? = null


    override fun invoke(value: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 7364, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
    }

}
