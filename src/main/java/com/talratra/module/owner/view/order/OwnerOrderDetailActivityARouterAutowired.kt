/*
 * Fills OwnerOrderDetailActivity's orderNumber from the launching intent when ARouter injects into
 * that target. Before doing so, it looks up the SerializationService through ARouter and stores
 * the result in serializationService.
 */
package com.talratra.module.owner.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `OwnerOrderDetailActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null
  override fun inject(target: Any) {
      // A supported patch takes over the whole injection, so neither serializationService nor
      // orderNumber is touched.
      if (PatchProxy.proxy(
              arrayOf(target), this, changeQuickRedirect, false, 7342,
              arrayOf(Any::class.java), Void.TYPE
          ).isSupported
      ) {
          return
      }
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be an OwnerOrderDetailActivity, because any other object makes this cast
    // throw.
    val substitute = target as OwnerOrderDetailActivity
    // A missing extra keeps the default orderNumber.
    substitute.orderNumber = substitute.intent.getStringExtra("order_number") ?: substitute.orderNumber
  }
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

  }
}
