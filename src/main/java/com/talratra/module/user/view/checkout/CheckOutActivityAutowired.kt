/*
 * inject casts its target to CheckOutActivity, so any other target throws ClassCastException. It
 * reads each extra by its field name, and a missing string extra sets its field to null.
 * order_type is read with its current value as the default.
 */
package com.talratra.module.user.view.checkout

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills CheckOutActivity's @Autowired fields from its launch intent, as ARouter's compiler generates such an injector. */
class `CheckOutActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as CheckOutActivity
        substitute.order_number = substitute.intent.getStringExtra("order_number")
        substitute.from = substitute.intent.getStringExtra("from")
        substitute.order_type = substitute.intent.getIntExtra("order_type", substitute.order_type)
    }
}
