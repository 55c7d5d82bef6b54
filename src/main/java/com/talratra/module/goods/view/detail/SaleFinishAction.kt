/*
 * Handles the end of a sale on the detail screen. Unless the fragment's entrance is 1, it resets
 * the fragment status to 0. If the fragment is still added, it shows a SaleFinishCenterDialog
 * whose confirm dismisses the dialog and goes home.
 */
package com.talratra.module.goods.view.detail

import androidx.fragment.app.FragmentManager

import com.common.yao.view.widget.SaleFinishCenterDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.internal.Lambda

class SaleFinishAction(val binder: HeaderBinderCallback) : Lambda<Unit>(0), () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5321, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Entrance 1 keeps its current status; every other entrance value is reset to 0.
        if (this.binder.fragment.getEntrance() != 1) {
            this.binder.fragment.setStatus(0)
        }

        // getChildFragmentManager needs an attached fragment, so a detached fragment gets only the
        // status change.
        if (this.binder.fragment.isAdded()) {
            val dialog = SaleFinishCenterDialog()
            dialog.setContentText("本场特卖结束啦")
            // Outside taps do not close the dialog; confirm dismisses it and navigates home.
            dialog.setCancelableOutside(false)
            dialog.setOnConfirm(onConfirm = DismissAndGoHomeAction(dialog))
            val childFragmentManager: FragmentManager = this.binder.fragment.getChildFragmentManager()
            dialog.show(childFragmentManager)
        }
    }
}
