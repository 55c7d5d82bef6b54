/*
 * Copies the title, ypm and brand_id string extras from the activity's intent into its fields when
 * ARouter injection runs.
 */
package com.talratra.module.goods.view.brand

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills HotBrandDetailActivity's route extras. A missing extra keeps the field's current value. */
class `HotBrandDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        // The target must be a HotBrandDetailActivity; any other object makes this cast throw
        // ClassCastException.
        val substitute = target as HotBrandDetailActivity
        val intent = substitute.intent
        substitute.title = intent.getStringExtra("title") ?: substitute.title
        substitute.ypm = intent.getStringExtra("ypm") ?: substitute.ypm
        substitute.brand_id = intent.getStringExtra("brand_id") ?: substitute.brand_id
    }
}
