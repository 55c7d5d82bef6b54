/*
 * Copies three route extras into UserBlueprintActivity: the serialized blueprint, need_more and
 * goods_id. For each one, a missing extra leaves the field's current value, which for need_more is
 * passed as getBooleanExtra's default.
 */
package com.talratra.module.user.view.blueprint

import com.alibaba.android.arouter.facade.template.ISyringe
import com.talratra.module.user.model.UserBluePrintModel

/** Fills the route extras of [UserBlueprintActivity] into its @Autowired fields, as arouter-compiler's injector does. */
class `UserBlueprintActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as UserBlueprintActivity
        substitute.blueprint = substitute.intent.getSerializableExtra("blueprint") as UserBluePrintModel? ?: substitute.blueprint
        substitute.needMore = substitute.intent.getBooleanExtra("need_more", substitute.needMore)
        substitute.goodsId = substitute.intent.getStringExtra("goods_id") ?: substitute.goodsId
    }
}
