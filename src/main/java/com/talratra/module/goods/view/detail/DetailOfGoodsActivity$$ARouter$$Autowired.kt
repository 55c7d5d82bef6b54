/*
 * Copies the launching intent's "id" string extra into goodsId and its "is_activity" int extra
 * into isActivity on a DetailOfGoodsActivity.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DetailOfGoodsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        // The argument must be a DetailOfGoodsActivity, or this cast throws.
        val substitute = `object` as DetailOfGoodsActivity
        substitute.goodsId = substitute.intent.getStringExtra("id")
        // Passing the current isActivity as the default leaves the field unchanged when the extra
        // is absent.
        substitute.isActivity =
                substitute.intent.getIntExtra("is_activity", substitute.isActivity)
    }

}
