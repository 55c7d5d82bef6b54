/*
 * Opens a customer-service chat when the order detail screen's contact control is tapped, using
 * the customer_service value of the activity's current orderDetail. onClick first lets a Robust
 * patch take over the call, then packs the listener, the tapped view and a new per-click AspectJ
 * join point into a CustomerServiceClickClosure for AspectManager's aroundClick. The companion
 * builds the shared static join point once, when the class initializes. callCustomerService takes
 * the same three values in the same order as the closure's array.
 */
package com.talratra.module.owner.view.order

import android.view.View
import app.aspect.AspectManager
import app.guard.startChat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.woven.owner.order.click.closure.CustomerServiceClickClosure
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 联系客服点击事件
 */
class CallCustomerServiceClickListener(
    val activity: OwnerOrderDetailActivity
) : View.OnClickListener {

    companion object {
        @JvmField
        var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun initJoinPoint() {
            // If a patch held in changeQuickRedirect reports support, the method returns before
            // building joinPoint. During class initialization, changeQuickRedirect has just been
            // set to null when this runs.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    7384,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory =
                Factory(
                    "OwnerOrderDetailActivity.kt",
                    CallCustomerServiceClickListener::class.java
                )
            // This static part is shared by every click. The Factory's file name and this
            // signature are what each join point made in onClick reports as its location.
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$initView\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                60
            )
        }

        @JvmStatic
        fun callCustomerService(
            listener: CallCustomerServiceClickListener,
            view: View?,
            thisJoinPoint: JoinPoint?
        ) {
            val model = listener.activity.orderDetail
            // orderDetail is read at click time, not when the listener is built, so a later update
            // is picked up. If orderDetail is null, startChat receives null.
            listener.activity.startChat(model?.customer_service)
        }

        /**
         * Companion initializers run in text order, so this block must stay below both field
         * declarations. If it ran earlier, joinPoint's own "= null" initializer would wipe out the
         * value built here.
         */
        init {
            initJoinPoint()
        }
    }

    override fun onClick(view: View?) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                7383,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        // The slots hold listener, view and join point, in the same order as callCustomerService's
        // parameters.
        val ajcArgs = arrayOfNulls<Any>(
            3
        )
        ajcArgs[0] = this
        ajcArgs[1] = view
        ajcArgs[2] = clickJoinPoint
        // The click aspect decides whether the handler runs
        AspectManager.aspectOf().aroundClick(
            CustomerServiceClickClosure(
                ajcArgs
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
