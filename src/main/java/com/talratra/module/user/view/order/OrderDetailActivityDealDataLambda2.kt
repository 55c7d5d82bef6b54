/*
 * Handles a click on the order detail screen by passing it, with an AspectJ join point, to
 * AspectManager's aroundClick. A companion helper opens a bottom dialog and cancels the order once
 * the user confirms. The static join point is built once when the companion loads, and each click
 * makes a runtime join point from it. Both methods first let a Robust patch set in
 * changeQuickRedirect take the call.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import app.user.patch.order.OrderDetailActivityDealDataLambda2Patch
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * activity supplies the view model and fragment manager for the dialog, and model supplies the
 * order number the dialog acts on.
 */
class OrderDetailActivityDealDataLambda2 (val model : OrderDetailModel, val activity : OrderDetailActivity, val detailModel : OrderDetailModel):
    View.OnClickListener {
    companion object {
        /**
         * Exposed as a plain static field; while it stays null, the patch checks below let the
         * normal code run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var joinPoint: JoinPoint.StaticPart? = null

        /**
         * Runs once when the companion loads, so joinPoint is set before any click can use it; if
         * a patch takes over initJoinPoint, joinPoint stays null.
         */
        init{
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A loaded hot-fix patch may replace this method
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 10542, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory: Factory = Factory(
                "OrderDetailActivity.kt",
                OrderDetailActivityDealDataLambda2::class.java
            )
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.order.OrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$2", "android.view.View", "it", "", "void"),
                168
            )
        }
        @JvmStatic
        fun showCancelOrderDialog(listener: OrderDetailActivityDealDataLambda2, view: View ,point:JoinPoint) {
            val dialog=AlertBottomDialog()
            dialog.setTitle("是否取消订单")
            dialog.setOnConfirmListener {
                var viewModel=listener.activity.viewModel() as  OrderViewModel
                viewModel.cancelOrder(listener.model.order_number)
            }
            dialog.show(listener.activity.supportFragmentManager)
        }
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10541, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click runs through the click aspect, which then shows the dialog
        AspectManager.aspectOf().aroundClick(OrderDetailActivityDealDataLambda2Patch(arrayOf<Any>(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
