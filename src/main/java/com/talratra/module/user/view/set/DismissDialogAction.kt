/*
 * Cancel action for the logout dialog: re-enables SetActivity's logout button, then closes the
 * dialog.
 */
package com.talratra.module.user.view.set

import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DismissDialogAction(private val dialog: AlertBottomDialog, private val activity: SetActivity) : () -> Unit {
    override fun invoke() {
        // When an installed Robust patch reports this method as handled, the body below is
        // skipped.
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11193, arrayOfNulls(0), Void.TYPE).isSupported
        ) {
            return
        }
        SetActivity.resetState(activity)
        dialog.dismiss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
