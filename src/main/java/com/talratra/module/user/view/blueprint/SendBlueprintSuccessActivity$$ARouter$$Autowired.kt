/*
 * Copies the comments_id string extra into the activity's comments_id field; when the intent has
 * no such extra, the field keeps its current value.
 */
package com.talratra.module.user.view.blueprint

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills the route extras of [SendBlueprintSuccessActivity] into its @Autowired fields, as arouter-compiler's injector does. */
class `SendBlueprintSuccessActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as SendBlueprintSuccessActivity
        substitute.comments_id = substitute.intent.getStringExtra("comments_id") ?: substitute.comments_id
    }
}
