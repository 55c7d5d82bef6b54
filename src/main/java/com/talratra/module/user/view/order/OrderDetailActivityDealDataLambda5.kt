/*
 * Routes a click on the order detail screen through AspectManager's aroundClick with an AspectJ
 * join point. A companion helper shows a bottom dialog and, if the user confirms, deletes the
 * order through the activity's OrderViewModel. A Robust patch set in changeQuickRedirect may take
 * over either onClick or the join point setup.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import app.user.patch.order.OrderDetailActivityDealDataLambda5Patch
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OrderDetailActivityDealDataLambda5 (val model : OrderDetailModel, val activity : OrderDetailActivity, val detailModel : OrderDetailModel):
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared by every instance; it is built once in initJoinPoint and read by each onClick to
         * make that click's runtime join point.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init{
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A loaded hot-fix patch may replace this method
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 10554, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory: Factory = Factory(
                "OrderDetailActivity.kt",
                OrderDetailActivityDealDataLambda5::class.java
            )
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.order.OrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$5", "android.view.View", "it", "", "void"),
                212
            )
        }

        @JvmStatic
        fun showDeleteOrderDialog(listener: OrderDetailActivityDealDataLambda5, view: View,point:JoinPoint) {
            val dialog=AlertBottomDialog()
            dialog.setTitle("是否删除订单")
            dialog.setOnConfirmListener {
                var viewModel=listener.activity.viewModel() as  OrderViewModel
                // deleteOrder receives only the order number, which is read from model at confirm
                // time.
                viewModel.deleteOrder(listener.model.order_number)
            }
            dialog.show(listener.activity.supportFragmentManager)
        }
    }

    /**
     * The closure gets the listener, the view and the new join point in one array, and aroundClick
     * receives the ProceedingJoinPoint that linkClosureAndJoinPoint returns for that closure.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10553, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click runs through the click aspect, which then shows the dialog
        AspectManager.aspectOf().aroundClick(OrderDetailActivityDealDataLambda5Patch(arrayOf<Any>(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
