package com.talratra.module.owner.view.order

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import com.base.lib.util.CustomerServiceUtil
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.woven.owner.order.click.closure.RefundClickClosure
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 退款或服务点击事件
 */
class RefundOrServiceClickListener(
    val view: View,
    val pdItem: OrderDetailModel.PDItemModel,
    val detail: OrderDetailModel,
    val activity: OwnerOrderDetailActivity,
    val detail2: OrderDetailModel
) :
    View.OnClickListener {
    /**
     * Static state shared by all instances; the join point is created once when the companion
     * loads.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var joinPoint: JoinPoint.StaticPart? = null

        @JvmStatic
        fun initJoinPoint() {
            // A Robust patch that claims this method runs in its place and skips join point
            // creation.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    7372,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory =
                Factory(
                    "OwnerOrderDetailActivity.kt",
                    RefundOrServiceClickListener::class.java
                )
            // Exposes the click handler as a method-execution join point for the click aspect.
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$8",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                336
            )
        }

        @JvmStatic
        fun handleRefundOrService(
            listener: RefundOrServiceClickListener,
            view: View?,
            thisJoinPoint: JoinPoint?
        ) {
            // Refund routing needs both a refundable item and a non-empty link; otherwise,
            // including when the link is null or empty, customer service opens instead.
            if (listener.pdItem.refundable && !TextUtils.isEmpty(listener.pdItem.refund_href)) {
                ARouter.getInstance().build(Uri.parse(listener.pdItem.refund_href)).navigation()
            } else {
                // Uses the bound view's context, not the clicked view, which may be null.
                CustomerServiceUtil.open(listener.view.context, listener.detail.customer_service)
            }
        }

        /**
         * Runs once on companion initialization so joinPoint is set before the first click.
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
                7371,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Binds the static join point to this listener and the clicked view.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        // Slots are positional: listener, view, join point.
        val ajcArgs = arrayOfNulls<Any>(
            3
        )
        ajcArgs[0] = this
        ajcArgs[1] = view
        ajcArgs[2] = clickJoinPoint
        // The click aspect decides whether the handler runs
        AspectManager.aspectOf().aroundClick(
            RefundClickClosure(
                ajcArgs
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
