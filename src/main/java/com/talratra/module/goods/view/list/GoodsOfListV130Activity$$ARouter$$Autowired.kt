/*
 * Copies the keyword and ypm string extras of GoodsOfListV130Activity's launch intent into its
 * fields; an absent extra leaves the field as it was.
 */
package com.talratra.module.goods.view.list

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills GoodsOfListV130Activity's route extras. A missing extra keeps the field's current value. */
class `GoodsOfListV130Activity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as GoodsOfListV130Activity
        val intent = substitute.intent
        substitute.keyword = intent.getStringExtra("keyword") ?: substitute.keyword
        substitute.ypm = intent.getStringExtra("ypm") ?: substitute.ypm
    }
}
