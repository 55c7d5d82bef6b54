/*
 * Copies launch extras from a BrandOnsaleDetailActivity's intent into its fields, one intent key
 * per field. String fields use getStringExtra, which yields null for an absent key, while the
 * three int flags fall back to the value the field already holds.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `BrandOnsaleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        // A patch that claims inject leaves every field as it was.
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 6121, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or not a BrandOnsaleDetailActivity, so only that
        // activity may be passed in.
        val substitute = target as BrandOnsaleDetailActivity
        substitute.goodsId = substitute.intent.getStringExtra("id")
        substitute.brandOnsaleId = substitute.intent.getStringExtra("brand_onsale_id")
        substitute.fromBlock = substitute.intent.getStringExtra("from_block")
        substitute.params = substitute.intent.getStringExtra("params")
        substitute.requestId = substitute.intent.getStringExtra("request_id")
        // Example: with no "is_activity" extra and isActivity already 0, it stays 0; a string
        // field with no matching extra becomes null instead.
        substitute.isActivity = substitute.intent.getIntExtra("is_activity", substitute.isActivity)
        substitute.isPick = substitute.intent.getIntExtra("is_pick", substitute.isPick)
        substitute.isBrandOnsale =
            substitute.intent.getIntExtra("is_brand_onsale", substitute.isBrandOnsale)
        substitute.source = substitute.intent.getStringExtra("source")
        substitute.extra = substitute.intent.getStringExtra("extra")
        substitute.ypm = substitute.intent.getStringExtra("ypm")
        substitute.skuId = substitute.intent.getStringExtra("sku_id")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
