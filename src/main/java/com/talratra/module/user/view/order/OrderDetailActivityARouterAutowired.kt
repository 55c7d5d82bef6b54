/*
 * Fills OrderDetailActivity fields from its launching intent: ARouter calls inject with the
 * activity, which gets orderNumber from the "order_number" string extra.
 */
package com.talratra.module.user.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        if (PatchProxy.proxy(arrayOf(`object`), this, changeQuickRedirect, false, 10530, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // This is looked up on every inject call, but inject reads no value through it.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any object that is not an OrderDetailActivity, or null, makes this cast throw.
        val target = `object` as OrderDetailActivity
        // getStringExtra returns null when the extra is absent, so orderNumber can end up null.
        target.orderNumber = target.intent.getStringExtra("order_number")
    }
}
