/*
 * Copies the goods_id string extra into the activity's goods_id field; when the intent has no such
 * extra, the field keeps its current value.
 */
package com.talratra.module.user.view.blueprint

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills the route extras of [AllBlueprintActivity] into its @Autowired fields, as arouter-compiler's injector does. */
class `AllBlueprintActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as AllBlueprintActivity
        substitute.goods_id = substitute.intent.getStringExtra("goods_id") ?: substitute.goods_id
    }
}
