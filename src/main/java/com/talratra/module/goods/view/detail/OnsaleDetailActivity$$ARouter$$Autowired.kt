/*
 * Fills an OnsaleDetailActivity's fields from its launch intent under ARouter's ISyringe contract.
 * Call inject only after the activity has its intent, so that the fields hold the navigation
 * extras before the screen reads them.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.PatchProxy

class `OnsaleDetailActivity$$ARouter$$Autowired` : ISyringe {
    companion object {
        @JvmField
var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(target), this, changeQuickRedirect, false, 6340, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
// A target of any other type, or null, makes this cast throw.
val activity:OnsaleDetailActivity = target as OnsaleDetailActivity
        // getStringExtra returns null for a missing key, so each String field may end up null.
        activity.id = activity.intent.getStringExtra("id")
        activity.onsaleId = activity.intent.getStringExtra("onsale_id")
        activity.fromBlock = activity.intent.getStringExtra("from_block")
        activity.params = activity.intent.getStringExtra("params")
        activity.requestId = activity.intent.getStringExtra("request_id")
        // The field's current value is the default, so a preset value such as 0 survives when the
        // intent has no is_activity extra.
        activity.isActivity = activity.intent.getIntExtra("is_activity", activity.isActivity)
        activity.isPick = activity.intent.getIntExtra("is_pick", activity.isPick)
        activity.isOnsale = activity.intent.getIntExtra("is_onsale", activity.isOnsale)
        activity.source = activity.intent.getStringExtra("source")
        activity.extra = activity.intent.getStringExtra("extra")
        activity.ypm = activity.intent.getStringExtra("ypm")
        activity.skuId = activity.intent.getStringExtra("sku_id")
    }

}
