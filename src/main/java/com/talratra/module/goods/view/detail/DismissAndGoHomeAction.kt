/*
 * Confirm callback for the sale-finished dialog. It dismisses the exact dialog SaleFinishAction
 * created and registered it on, then opens the /index/index route through ARouter.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.SaleFinishCenterDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Lambda

class DismissAndGoHomeAction(val dialog: SaleFinishCenterDialog) : Lambda<Unit>(0), () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5322, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The dialog is dismissed before navigation runs.
        this.dialog.dismiss()
        ARouter.getInstance().build("/index/index").navigation()
    }
}
