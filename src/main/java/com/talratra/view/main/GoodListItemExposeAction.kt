/*
 * Tags a list item view with an exposure key whose prefix is the item's position among the goods,
 * not counting the binder's header rows.
 */
package com.talratra.view.main

import android.view.View
import app.expose.attchExposeKey
import com.common.yao.goods.GoodListV130ViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GoodListItemExposeAction(private val binder: GoodListV130ViewBinder) :
    (View, Int, String) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(view: View, position: Int, key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, position, key), this, changeQuickRedirect, false, 11468, arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) return
        // Example: position 5 with 2 headers and key "abc" gives "3abc". The header count is read
        // on every call, so it reflects the current headers.
        val key_ = (position - binder.getHeaderCount()).toString() + key
        view.attchExposeKey(key_)
    }
}
