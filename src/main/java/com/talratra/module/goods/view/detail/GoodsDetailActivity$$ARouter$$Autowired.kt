/*
 * Fills a GoodsDetailActivity's route parameters from its launching Intent: inject casts the
 * target and copies each extra into the matching field.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `GoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    if (PatchProxy.proxy(arrayOf<Any>(target), this, changeQuickRedirect, false, 6218, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
      return
    }
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type throws ClassCastException here.
    target as GoodsDetailActivity
    // String extras that are absent become null, replacing any earlier value in the field.
    target.skuId = target.intent.getStringExtra("sku_id")
    target.id = target.intent.getStringExtra("id")
    target.onsaleId = target.intent.getStringExtra("onsale_id")
    target.fromBlock = target.intent.getStringExtra("from_block")
    target.params2 = target.intent.getStringExtra("params")
    target.requestId = target.intent.getStringExtra("request_id")
    target.ypm = target.intent.getStringExtra("ypm")
    // Int extras use the field's current value as the default, so a missing "is_activity" leaves
    // isActivity unchanged; for example, 0 stays 0.
    target.isActivity = target.intent.getIntExtra("is_activity", target.isActivity)
    target.isPick = target.intent.getIntExtra("is_pick", target.isPick)
    target.isOnsale = target.intent.getIntExtra("is_onsale", target.isOnsale)
    target.source = target.intent.getStringExtra("source")
    target.extra = target.intent.getStringExtra("extra")
    target.sceneType = target.intent.getStringExtra("scene_type")
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
