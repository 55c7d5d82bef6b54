/*
 * Supplies the layout for a bottom dialog: getLayoutId() reads the layout property, which returns
 * R.layout.user_dialog_supplier unless the Robust PatchProxy reports that a patch handles the
 * call, in which case that patch's Int is used.
 */
package com.talratra.module.user.view.order.widget

import com.common.base.view.widget.dialog.BottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R

class SupplierDialog : BottomDialog() {
    override fun getLayoutId(): Int = layout

    val layout: Int
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10827, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            return R.layout.user_dialog_supplier
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
