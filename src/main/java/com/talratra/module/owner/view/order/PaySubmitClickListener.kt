/*
 * Submits an order for payment when its view is clicked. onClick gives a hot patch the first
 * chance to take the call, then passes this listener, the view and a join point as a closure to
 * the click aspect's aroundClick. onClickBody, given those values, posts a log event and asks the
 * PayService found through ARouter to confirm detail's order.
 */
package com.talratra.module.owner.view.order

import android.view.View
import app.aspect.AspectManager
import app.module.aop.closure.order.click.PaySubmitClickClosure
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.common.yao.model.OrderDetailModel
import com.common.yao.service.PayService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PaySubmitClickListener(val detail: OrderDetailModel, val activity: OwnerOrderDetailActivity, val extraDetail: OrderDetailModel) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * This static part is shared by all instances and set once, by the companion init, when
         * the class is initialized.
         */
        @JvmField
        var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        @JvmStatic
        fun initJoinPoint() {
            // A supported patch returns here, so the factory and the static part are not created
            // by this call.
            if (PatchProxy.proxy(
                    arrayOf(),
                    null,
                    changeQuickRedirect,
                    true,
                    7350,
                    arrayOf(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory = Factory("OwnerOrderDetailActivity.kt", PaySubmitClickListener::class.java)
            // The signature names onClick(View) on the listed lambda class with a void result, and
            // each click's join point is built from it.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$2", "android.view.View", "it", "", "void"), 144)
        }

        @JvmStatic
        fun onClickBody(listener: PaySubmitClickListener, view: View?, joinPoint: JoinPoint) {
            // The log event is built from a fixed string, so it carries no data from this order.
            YaoLog.post(YaoLog.get("app://shop.example/order/orderCartConfirm?cart_id=&need_login=true&ypm=orderCartConfirm.submitOrder"))
            // confirmOrder receives the order number and, as a named argument, the activity's
            // support fragment manager.
            ARouter.getInstance().navigation(PayService::class.java).confirmOrder(listener.detail.order_number, supportFragmentManager = listener.activity.supportFragmentManager)
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view), this, changeQuickRedirect, false, 7349,
                arrayOf(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click body runs through the click aspect's around advice
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The array order this, view, joinPoint matches the parameters of onClickBody.
        AspectManager.aspectOf().aroundClick(PaySubmitClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
