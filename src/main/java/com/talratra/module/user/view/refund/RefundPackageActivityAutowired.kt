/*
 * Copies the "orderNumber" string extra of the activity's launch intent into its orderNumber
 * field. The cast throws if the target is any other class.
 */
package com.talratra.module.user.view.refund

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills RefundPackageActivity's @Autowired field from its launch intent, as ARouter's compiler generates such an injector. */
class `RefundPackageActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as RefundPackageActivity
        substitute.orderNumber = substitute.intent.getStringExtra("orderNumber")
    }
}
