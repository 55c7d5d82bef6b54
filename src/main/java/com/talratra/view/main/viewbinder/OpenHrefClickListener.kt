/*
 * Opens the bound flash-sale item's href through LinkRouter.openLink on click, unless PatchProxy
 * reports the call as supported and the body is skipped; the clicked view is used only as a
 * PatchProxy argument.
 */
package com.talratra.view.main.viewbinder

import android.view.View

import com.common.yao.model.FlashSaleItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.guard.LinkRouter

class OpenHrefClickListener(val item: FlashSaleItem) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 11981, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        LinkRouter.openLink(item.href)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
