/*
 * Opens the refund shipment's tracking page through the web view route when clicked, taking the
 * link from the express info given at construction.
 */
package com.talratra.module.user.view.refund

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.model.RefundExpressInfoModel

class OpenExpressListener(private val expressInfo: RefundExpressInfoModel) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10877, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty express_href makes the click do nothing; otherwise the link is sent to
        // /webview/yaoWeb as the url extra.
        if (!TextUtils.isEmpty(this.expressInfo.express_href)) {
            ARouter.getInstance().build("/webview/yaoWeb").withString("url", this.expressInfo.express_href).navigation()
        }
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
