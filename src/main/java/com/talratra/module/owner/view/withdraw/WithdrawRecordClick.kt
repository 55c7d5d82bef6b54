/*
 * Opens the withdrawal record page through ARouter when invoked with a clicked view. As a (View)
 * -> Unit singleton it can be passed wherever a click lambda is expected.
 */
package com.talratra.module.owner.view.withdraw

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object WithdrawRecordClick : (View) -> Unit {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(view: View) {

        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7488, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        ARouter.getInstance().build("/owner/withdrawRecord").navigation()
    }
}
