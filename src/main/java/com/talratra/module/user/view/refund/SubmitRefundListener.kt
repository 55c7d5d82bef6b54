/*
 * Submits logistics details on click: it gathers the typed logistics name and the activity's
 * selected value, then hands them with the order and refund numbers to the screen's
 * RefundViewModel.
 */
package com.talratra.module.user.view.refund

import android.view.View
import android.widget.EditText
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import com.talratra.module.user.view.refund.viewmodel.RefundViewModel

class SubmitRefundListener(private val activity: RefundDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10866, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both numbers must be non-null at click time, normally set by route injection, or the !!
        // below throws; getViewModel() must also return a RefundViewModel for the cast to succeed.
        val logName = this.activity.findViewById<EditText>(R.id.user_et_logName).text.toString()
        (this.activity.getViewModel() as RefundViewModel).submitLogistics(this.activity.orderNumber!!, this.activity.refundOrderNumber!!, logName, this.activity.getSelectedValue())
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
