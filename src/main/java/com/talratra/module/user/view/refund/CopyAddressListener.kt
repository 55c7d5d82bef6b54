/*
 * Copies an order's delivery address to the clipboard when the bound view is clicked, unless a
 * Robust patch reports that it handled the click.
 */
package com.talratra.module.user.view.refund

import android.view.View
import com.common.yao.model.OrderDetailModel
import app.common.util.copyToClipboard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CopyAddressListener(private val address: OrderDetailModel.AddressInfoModel) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10874, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        (this.address.name + "  " + address.mobile + "\n" + address.location).copyToClipboard()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
