/*
 * Copies the brand_id, category_id and brand_name intent extras into GoodsOfBrandListActivity's
 * fields when ARouter injects it.
 */
package com.talratra.module.goods.view.list

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills GoodsOfBrandListActivity's route extras. A missing extra keeps the field's current value. */
class `GoodsOfBrandListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        // The target must be a GoodsOfBrandListActivity, otherwise the cast throws.
        val substitute = target as GoodsOfBrandListActivity
        val intent = substitute.intent
        substitute.brand_id = intent.getStringExtra("brand_id") ?: substitute.brand_id
        substitute.category_id = intent.getStringExtra("category_id") ?: substitute.category_id
        // The brand_name extra fills the brandName field.
        substitute.brandName = intent.getStringExtra("brand_name") ?: substitute.brandName
    }
}
