/*
 * Loads the next page of the goods list by reading the current page from the view model's request
 * parameters and requesting the page after it.
 */
package com.talratra.view.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GoodListLoadMoreAction(private val fragment: MainFragment) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11467, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // A missing page entry throws NullPointerException. A page of "3" leads to loading "4"
        // with the fragment's goods list key.
        val nextPage = fragment.getViewModel().getRequestParams()["page"]?.toInt() ?: throw NullPointerException()

        fragment.getViewModel().loadGoodList((nextPage + 1).toString(), fragment.getGoodListKey())
    }
}
