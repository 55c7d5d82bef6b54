/*
 * A String-to-Unit function object: it runs only the PatchProxy check, so a string has an effect
 * only when a patch handles it.
 */
package com.common.yao.view.test

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object RnSearchHistoryItemClick : Function1<String, Unit> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(p1: String) {
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 2068, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
