/*
 * Fills the blueprint album activity's goods, order and rule fields from its launch intent when
 * the router injects it.
 */
package com.talratra.module.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `BlueprintAlbumActivity$$ARouter$$Autowired` : ISyringe {
   private var serializationService: SerializationService? = null

   companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
   }

   override fun inject(target: Any?) {
      // If an installed redirect supports inject, nothing is read and the fields keep their
      // previous values.
      if (PatchProxy.proxy(arrayOf<Any?>(target), this, changeQuickRedirect, false, 4342, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
         return
      }
      serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
      // The target must be a BlueprintAlbumActivity; any other object fails this cast.
      val activity: BlueprintAlbumActivity = target as BlueprintAlbumActivity
      // A missing extra yields null, and every call overwrites all five fields.
      activity.goodsId = activity.intent.getStringExtra("goods_id")
      activity.orderNumber = activity.intent.getStringExtra("order_number")
      activity.goodsTitle = activity.intent.getStringExtra("goods_title")
      activity.goodsImg = activity.intent.getStringExtra("goods_img")
      activity.blueprintRule = activity.intent.getStringExtra("blueprint_rule")
   }
}
