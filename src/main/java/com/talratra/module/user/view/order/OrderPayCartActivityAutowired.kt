/*
 * Copies the cart_id and ypm string extras from an OrderPayCartActivity's launch intent into that
 * activity's fields when ARouter injects the target.
 */
package com.talratra.module.user.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `OrderPayCartActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    if (PatchProxy.proxy(arrayOf<Any?>(target), this, changeQuickRedirect, false, 10725, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
      return
    }
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws for a null target or any object that is not an OrderPayCartActivity.
    val substitute = target as OrderPayCartActivity
    // getStringExtra returns null for an absent extra, so either field can end up null.
    substitute.cart_id = substitute.getIntent().getStringExtra("cart_id")
    substitute.ypm = substitute.getIntent().getStringExtra("ypm")
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
