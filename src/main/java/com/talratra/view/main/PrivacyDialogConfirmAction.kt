/*
 * Callback handed to the privacy check. Invoking it tells the fragment, through
 * onPrivacyConfirmed, that privacy was confirmed, unless the redirect hook reports isSupported
 * first.
 */
package com.talratra.view.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrivacyDialogConfirmAction(private val fragment: MainFragment) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11478, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        fragment.onPrivacyConfirmed()
    }
}
