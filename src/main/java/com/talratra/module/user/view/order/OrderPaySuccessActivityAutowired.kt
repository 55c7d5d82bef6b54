/*
 * Copies four string extras from the launch intent onto OrderPaySuccessActivity's fields; an
 * absent extra sets its field to null. inject must get an OrderPaySuccessActivity, or the cast
 * throws.
 */
package com.talratra.module.user.view.order

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills OrderPaySuccessActivity's @Autowired fields from its launch intent, as ARouter's compiler
 * generates such an injector (no annotation processor runs in this build).
 */
class `OrderPaySuccessActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any?) {
    val substitute = target as OrderPaySuccessActivity
    substitute.price = substitute.intent.getStringExtra("price")
    substitute.ypm = substitute.intent.getStringExtra("ypm")
    substitute.order_number = substitute.intent.getStringExtra("order_number")
    substitute.orderType = substitute.intent.getStringExtra("orderType")
  }
}
