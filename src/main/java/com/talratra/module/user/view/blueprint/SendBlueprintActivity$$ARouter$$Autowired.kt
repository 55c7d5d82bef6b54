/*
 * Fills a SendBlueprintActivity's fields from its launch intent, reading each extra under a fixed
 * key into one field. inject casts its target to that activity, so any other type throws
 * ClassCastException. A PatchProxy check runs first and may replace the whole method.
 */
package com.talratra.module.user.view.blueprint

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList

/**
 * DESC: 发布蓝图数据自动注入
 */
class `SendBlueprintActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 9653, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // A serialization service is looked up from ARouter on each inject.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SendBlueprintActivity
        // blueprint_uris is read as a serializable ArrayList of strings, and a missing extra
        // leaves blueprintUris null.
        substitute!!.blueprintUris = substitute.intent.getSerializableExtra("blueprint_uris") as ArrayList<String>?
        substitute.comments = substitute.intent.getStringExtra("comments")
        substitute.commentsId = substitute.intent.getStringExtra("comments_id")
        substitute.score = substitute.intent.getStringExtra("score")
        substitute.goodsId = substitute.intent.getStringExtra("goods_id")
        substitute.orderNumber = substitute.intent.getStringExtra("order_number")
        substitute.goodsImg = substitute.intent.getStringExtra("goods_img")
        substitute.goodsTitle = substitute.intent.getStringExtra("goods_title")
        substitute.blueprintRule = substitute.intent.getStringExtra("blueprint_rule")
        substitute.blueprintFailReason = substitute.intent.getStringExtra("blueprint_fail_reason")
        // A missing string extra reads as null, so status stays null when none is passed, and the
        // rating faces stay editable then.
        substitute.status = substitute.intent.getStringExtra("status")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
