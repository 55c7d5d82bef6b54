/*
 * Copies the launching Intent's string extras into the six fields of an RNActivity when ARouter
 * injects it. Each field is read under an extra key spelled the same as the field, so renaming
 * either side breaks the link.
 */
package com.common.yao.react

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class `RNActivity$$ARouter$$Autowired` : ISyringe {
    companion object {
        @JvmField
        var  changeQuickRedirect :ChangeQuickRedirect? = null
    }


    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // If an installed patch handles this call, the proxy reports it as supported and injection
        // is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(target), this, changeQuickRedirect, false, 1557, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Passing anything other than an RNActivity throws ClassCastException here.
        val activity: RNActivity = target as RNActivity
        // getStringExtra gives null for an absent key, which is why every field is nullable.
        activity.miniId = activity.intent.getStringExtra("miniId")
        activity.page = activity.intent.getStringExtra("page")
        activity.options = activity.intent.getStringExtra("options")
        activity.env = activity.intent.getStringExtra("env")
        activity.ip = activity.intent.getStringExtra("ip")
        activity.port = activity.intent.getStringExtra("port")
    }
}
