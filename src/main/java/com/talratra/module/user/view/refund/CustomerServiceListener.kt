/*
 * Opens a customer-service chat from the refund detail screen on click, using the customer_service
 * value of the activity's current refund detail.
 */
package com.talratra.module.user.view.refund

import android.view.View
import app.guard.startChat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CustomerServiceListener(private val activity: RefundDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10869, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // When getRefundDetail() returns null, startChat receives null.
        activity.startChat(this.activity.getRefundDetail()?.customer_service)
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
