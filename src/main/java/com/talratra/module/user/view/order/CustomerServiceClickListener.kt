/*
 * Opens a customer service chat from the order detail screen on tap. The click takes the same path
 * as the other listeners here: a Robust patch check, then an AspectJ join point passed to
 * AspectManager's aroundClick. onClickBody reads the activity's orderDetailModel at click time,
 * not when the listener is built.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import app.guard.KefuKt
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 客服按钮点击
class CustomerServiceClickListener(
    @JvmField val activity: OrderDetailActivity
) : View.OnClickListener { companion object {
 @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    private var staticPart: JoinPoint.StaticPart? = null

    init { initStaticPart() }

    private fun initStaticPart() { if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 10581, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        Factory("OrderDetailActivity.kt", CustomerServiceClickListener::class.java).run {
            staticPart = makeSJP("method-execution", makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity${'$'}initView${'$'}1","android.view.View","it","","void"),64)
        } }
 @JvmStatic fun onClickBody(listener: CustomerServiceClickListener, view: View?, joinPoint: JoinPoint?) { val activity = listener.activity
        // If the activity has no model yet, the ?. call passes null as the customer service value
        // to startChat.
        val model = activity.orderDetailModel
        KefuKt.startChat(activity, model?.customer_service) }
 }
 // 点击逻辑经 AspectManager 切面执行
 override fun onClick(v: View?) { if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 10580, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        AspectManager.aspectOf().aroundClick(CustomerServiceClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648)) }
}
