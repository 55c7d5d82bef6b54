/*
 * Copies the name, number and isUpdate extras of OwnerBindAccountActivity's launch intent into its
 * fields, keeping a field's current value when its extra is absent.
 */
package com.talratra.module.owner.view.withdraw

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills the @Autowired fields of OwnerBindAccountActivity from its launch extras, as ARouter's
 * generated injector would; a missing extra keeps the field's default.
 */
class `OwnerBindAccountActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as OwnerBindAccountActivity
        // Without extras, no field is touched.
        val extras = substitute.intent.extras ?: return
        substitute.realName = extras.getString("name", substitute.realName)
        substitute.alipayAccount = extras.getString("number", substitute.alipayAccount)
        substitute.isUpdate = extras.getBoolean("isUpdate", substitute.isUpdate ?: false)
    }
}
