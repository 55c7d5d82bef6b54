/*
 * Copies the url string extra into the activity's url field; when the intent has no such extra,
 * the field keeps its current value.
 */
package com.talratra.module.user.view.blueprint

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills the route extras of [BlueprintPreviewActivity] into its @Autowired fields, as arouter-compiler's injector does. */
class `BlueprintPreviewActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as BlueprintPreviewActivity
        substitute.url = substitute.intent.getStringExtra("url") ?: substitute.url
    }
}
