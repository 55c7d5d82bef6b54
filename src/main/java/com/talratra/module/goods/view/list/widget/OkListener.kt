/*
 * Confirm callback taking the chosen filters as a string map; it does nothing with them unless a
 * Robust patch claims the call.
 */
package com.talratra.module.goods.view.list.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object OkListener : (Map<String,String>) -> Unit {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(filters: Map<String, String>) {
        if (PatchProxy.proxy(arrayOf(filters), this, changeQuickRedirect, false, 7363, arrayOf(Map::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
