/*
 * Sends the user to an item's refund page when the item allows refunds, and to a customer service
 * chat otherwise. Clicks follow the Robust check, then the AspectJ around-advice path. onClickBody
 * reads the item and order from the listener's fields, which are fixed at construction.
 */
package com.talratra.module.user.view.order

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import app.guard.KefuKt
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 退款按钮点击: 可退款时跳转退款页, 否则联系客服
class RefundClickListener(
    @JvmField val view: View,
    @JvmField val itemModel: OrderDetailModel.PDItemModel,
    @JvmField val orderModel: OrderDetailModel,
    @JvmField val activity: OrderDetailActivity,
    @JvmField val detailModel: OrderDetailModel
) : View.OnClickListener { companion object {
 @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    private var staticPart: JoinPoint.StaticPart? = null

    init { initStaticPart() }

    private fun initStaticPart() { if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 10564, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        Factory("OrderDetailActivity.kt", RefundClickListener::class.java).run {
            staticPart = makeSJP("method-execution", makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity${'$'}dealData${'$'}${'$'}inlined${'$'}run${'$'}lambda${'$'}8","android.view.View","it","","void"),388)
        } }
 @JvmStatic fun onClickBody(listener: RefundClickListener, view: View?, joinPoint: JoinPoint?) { val itemModel = listener.itemModel
        // Navigates only when refundable is true and refund_href is neither null nor empty. So
        // refundable=true with refund_href="" opens chat, and so does refundable=false with any
        // link.
        if(!(itemModel.refundable&&!TextUtils.isEmpty(itemModel.refund_href))){
            // Uses the context of the view passed to the constructor, not the clicked view
            // parameter, which may be null.
            KefuKt.startChat(listener.view.context,listener.orderModel.customer_service)
        }else{
            // refund_href is parsed as a Uri, so ARouter resolves the route from the full link.
            ARouter.getInstance().build(Uri.parse(listener.itemModel.refund_href)).navigation()
        } }
 }
 // 点击逻辑经 AspectManager 切面执行
 override fun onClick(v: View?) { if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 10563, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        AspectManager.aspectOf().aroundClick(RefundClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648)) }
}
