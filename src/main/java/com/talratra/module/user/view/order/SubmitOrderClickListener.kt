/*
 * Takes the user from an order to the cashier screen on tap, posting a log event first. onClick
 * checks for a Robust patch and builds a join point from the static part prepared once in the
 * companion. It then hands the listener, the view and the join point to AspectManager's
 * aroundClick. onClickBody takes those three values and reads only orderModel.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 提交订单点击: 上报日志后跳转收银台
class SubmitOrderClickListener(
    @JvmField val orderModel: OrderDetailModel
) : View.OnClickListener { companion object {
 @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    private var staticPart: JoinPoint.StaticPart? = null

    init { initStaticPart() }

    private fun initStaticPart() { if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 10570, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        Factory("OrderDetailActivity.kt", SubmitOrderClickListener::class.java).run {
            staticPart = makeSJP("method-execution", makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity${'$'}dealData${'$'}1${'$'}2","android.view.View","it","","void"),157)
        } }
 /**
  * Logging comes first. The fixed link the event is built from carries no data from this order.
  */
 @JvmStatic fun onClickBody(listener: SubmitOrderClickListener, view: View?, joinPoint: JoinPoint?) { YaoLog.post(YaoLog.get("app://shop.example/order/orderCartConfirm?cart_id=&need_login=true&ypm=orderCartConfirm.submitOrder"))
                    // Passes order_number as a String extra under the key order_number. It is sent
                    // as it stands, with no empty check, unlike the copy listener.
                    ARouter.getInstance().build("/order/cashier").withString("order_number",listener.orderModel.order_number).navigation() }
 }
 // 点击逻辑经 AspectManager 切面执行
 override fun onClick(v: View?) { if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 10569, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        AspectManager.aspectOf().aroundClick(SubmitOrderClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648)) }
}
