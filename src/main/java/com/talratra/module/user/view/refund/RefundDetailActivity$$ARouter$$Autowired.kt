/*
 * Fills RefundDetailActivity's route parameters from its launch intent: ARouter's autowiring calls
 * inject with the activity, and inject copies three string extras into the activity's fields.
 */
package com.talratra.module.user.view.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `RefundDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target:Any) {
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 10855, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        serializationService =ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a RefundDetailActivity throws ClassCastException here.
        var substitute = target as RefundDetailActivity
        // An extra missing from the intent leaves its field null; the keys order_number,
        // refund_order_number and type must match the ones callers put in.
        substitute.orderNumber= substitute.getIntent().getStringExtra("order_number")
        substitute.refundOrderNumber= substitute.getIntent().getStringExtra("refund_order_number")
        substitute.type= substitute.getIntent().getStringExtra("type")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
