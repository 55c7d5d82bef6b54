/*
 * Sends the user either to a product's refund page or to a customer-service chat when a product
 * row's refund or service control on the order detail screen is tapped. The choice depends on the
 * PDItemModel captured in the constructor, and the chat uses the customer_service of the captured
 * detail. The context comes from the view passed at construction. onClick runs a Robust patch
 * check. It then builds a per-click AspectJ join point and gives the listener, view and join point
 * to AspectManager's aroundClick through a RefundAltClickClosure. The companion's static join
 * point is built once, at class initialization.
 */
package com.talratra.module.owner.view.order

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import app.guard.startChat
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.woven.owner.order.click.closure.RefundAltClickClosure
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 退款或服务点击事件
 */
class RefundOrServiceClickListenerAlt(
    val view: View,
    val pdItem: OrderDetailModel.PDItemModel,
    val detail: OrderDetailModel,
    val activity: OwnerOrderDetailActivity,
    val detail2: OrderDetailModel
) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var joinPoint: JoinPoint.StaticPart? = null

        @JvmStatic
        fun initJoinPoint() {
            // Returns early when a patch reports support, and in that case joinPoint is not
            // assigned here.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    7375,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory =
                Factory(
                    "OwnerOrderDetailActivity.kt",
                    RefundOrServiceClickListenerAlt::class.java
                )
            // This shared static part lets each click's join point describe the same onClick
            // signature and source location.
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$9",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                375
            )
        }

        @JvmStatic
        fun handleRefundOrService(
            listener: RefundOrServiceClickListenerAlt,
            view: View?,
            thisJoinPoint: JoinPoint?
        ) {
            // Both conditions must hold. For example, refundable true with refund_href null or
            // zero-length, or refundable false with any link, takes the chat branch.
            if (listener.pdItem.refundable && !TextUtils.isEmpty(listener.pdItem.refund_href)) {
                // The link is parsed as a Uri, and ARouter builds and runs the navigation from it.
                ARouter.getInstance().build(Uri.parse(listener.pdItem.refund_href)).navigation()
            } else {
                // Uses the context of the view given to the constructor, which may differ from the
                // tapped view passed to onClick.
                listener.view.context.startChat(listener.detail.customer_service)
            }
        }

        /**
         * Sits after both field declarations, so their "= null" initializers cannot overwrite the
         * joinPoint built here.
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
                7374,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Each click gets its own join point, with this listener as this and target and the tapped
        // view as the argument.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        // The slots are listener, view, join point, the same order as handleRefundOrService's
        // parameters.
        val ajcArgs = arrayOfNulls<Any>(
            3
        )
        ajcArgs[0] = this
        ajcArgs[1] = view
        ajcArgs[2] = clickJoinPoint
        // The click aspect decides whether the handler runs
        AspectManager.aspectOf().aroundClick(
            RefundAltClickClosure(
                ajcArgs
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
