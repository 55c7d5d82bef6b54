/*
 * Starts the privacy check from MainFragment and passes PrivacyDialogConfirmAction as the
 * callback, which leads to fragment.onPrivacyConfirmed.
 */
package com.talratra.view.main

import com.common.yao.utils.PrivacyUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrivacyCheckAction(private val fragment: MainFragment) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11477, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // A null context means the fragment is not attached, so the check is skipped entirely.
        if (fragment.context != null) {
            PrivacyUtils(fragment, fragment, fragment.getHostActivity()).checkPrivacy(
                null,
                PrivacyDialogConfirmAction(fragment)
            )
        }
    }
}
