/*
 * Navigates to the /refund/package route on click, passing along the refund detail activity's
 * order number.
 */
package com.talratra.module.user.view.refund

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RefundPackageListener(private val activity: RefundDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10863, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The order number is read at click time, so it holds whatever route injection had set on
        // the activity by then.
        ARouter.getInstance().build("/refund/package").withString("orderNumber", this.activity.orderNumber).navigation()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
