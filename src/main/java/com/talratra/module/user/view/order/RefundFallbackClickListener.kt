/*
 * Decides, per order item, between opening the item's refund link and starting a customer service
 * chat. The decision and both targets match RefundClickListener, while the join point signature
 * and patch ids differ. onClick checks for a Robust patch, then hands the listener, the view and
 * the join point to AspectManager's aroundClick.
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
class RefundFallbackClickListener(
    @JvmField val view: View,
    @JvmField val itemModel: OrderDetailModel.PDItemModel,
    @JvmField val orderModel: OrderDetailModel,
    @JvmField val activity: OrderDetailActivity,
    @JvmField val detailModel: OrderDetailModel
) : View.OnClickListener { companion object {
 @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    private var staticPart: JoinPoint.StaticPart? = null

    init { initStaticPart() }

    /**
     * Called from the companion's init, so the static join point part is made once for the class.
     * An early return on a supported patch leaves it unset.
     */
    private fun initStaticPart() { if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 10567, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        Factory("OrderDetailActivity.kt", RefundFallbackClickListener::class.java).run {
            staticPart = makeSJP("method-execution", makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity${'$'}dealData${'$'}${'$'}inlined${'$'}run${'$'}lambda${'$'}9","android.view.View","it","","void"),426)
        } }
 @JvmStatic fun onClickBody(listener: RefundFallbackClickListener, view: View?, joinPoint: JoinPoint?) { val itemModel = listener.itemModel
        // For example, refundable=true with refund_href="/a" navigates, but a null href opens
        // chat, because TextUtils.isEmpty treats null as empty.
        if(!(itemModel.refundable&&!TextUtils.isEmpty(itemModel.refund_href))){
            KefuKt.startChat(listener.view.context,listener.orderModel.customer_service)
        }else{
            ARouter.getInstance().build(Uri.parse(listener.itemModel.refund_href)).navigation()
        } }
 }
 // 点击逻辑经 AspectManager 切面执行
 override fun onClick(v: View?) { if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 10566, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        // The join point records this listener as both this and target, with the view as its only
        // argument.
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        AspectManager.aspectOf().aroundClick(RefundFallbackClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648)) }
}
