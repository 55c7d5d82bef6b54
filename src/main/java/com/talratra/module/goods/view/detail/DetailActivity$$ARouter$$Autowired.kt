/*
 * Copies the route's intent extras into a DetailActivity's fields. String extras fall back to the
 * field's current value through the elvis operator; int extras use the field as the getIntExtra
 * default.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills DetailActivity's route extras. A missing extra keeps the field's current value. */
class `DetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as DetailActivity
        val intent = substitute.intent
        // The "id" extra lands in goodsId.
        substitute.goodsId = intent.getStringExtra("id") ?: substitute.goodsId
        substitute.onsaleId = intent.getStringExtra("onsale_id") ?: substitute.onsaleId
        substitute.fromBlock = intent.getStringExtra("from_block") ?: substitute.fromBlock
        substitute.params = intent.getStringExtra("params") ?: substitute.params
        substitute.requestId = intent.getStringExtra("request_id") ?: substitute.requestId
        substitute.ypm = intent.getStringExtra("ypm") ?: substitute.ypm
        // getIntExtra returns its second argument when the key is absent, so a missing is_activity
        // keeps the field as it was; for example, a field at 0 stays 0.
        substitute.isActivity = intent.getIntExtra("is_activity", substitute.isActivity)
        substitute.isPick = intent.getIntExtra("is_pick", substitute.isPick)
        substitute.isOnsale = intent.getIntExtra("is_onsale", substitute.isOnsale)
        substitute.source = intent.getStringExtra("source") ?: substitute.source
    }
}
