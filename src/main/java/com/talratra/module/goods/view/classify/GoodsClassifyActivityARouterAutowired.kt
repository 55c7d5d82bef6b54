/*
 * Copies the "active_tab" int extra from the activity's intent into
 * GoodsClassifyActivity.active_tab. When the extra is absent, the field keeps its current value,
 * which is 0 by default.
 */
package com.talratra.module.goods.view.classify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ================
// = APT GENERATE =
// ================
class `GoodsClassifyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as GoodsClassifyActivity
    substitute.active_tab = substitute.intent.getIntExtra("active_tab", substitute.active_tab)
  }
}
