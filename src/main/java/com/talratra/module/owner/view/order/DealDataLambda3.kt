/*
 * Asks for confirmation and then cancels an order when its view is clicked. onClick first lets a
 * hot patch take the call. Otherwise it wraps this listener, the clicked view and a new join point
 * in a closure and hands that closure to the click aspect's aroundClick. onClickBody takes the
 * same three values and shows a bottom dialog whose positive button asks the activity's view model
 * to cancel detail's order.
 */
package com.talratra.module.owner.view.order

import android.view.View
import app.aspect.AspectManager
import app.module.aop.closure.order.click.DealDataLambda3Closure
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.view.order.viewmodel.OwnerOrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class DealDataLambda3(
    val detail: OrderDetailModel,
    val activity: OwnerOrderDetailActivity,
    val extraDetail: OrderDetailModel
) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The static part of the click join point is shared by every instance, and the companion
         * init sets it once when the class is initialized.
         */
        @JvmField
        var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        @JvmStatic
        fun initJoinPoint() {
            // When PatchProxy reports the call as supported, the method returns here and
            // clickJoinPoint keeps its current value.
            if (PatchProxy.proxy(
                    arrayOf(),
                    null,
                    changeQuickRedirect,
                    true,
                    7353,
                    arrayOf(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory = Factory("OwnerOrderDetailActivity.kt", DealDataLambda3::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$3", "android.view.View", "it", "", "void"), 153)
        }


        @JvmStatic
        fun onClickBody(listener: DealDataLambda3, view: View?, joinPoint: JoinPoint) {
            AlertBottomDialog().apply {
                setTitle("是否取消订单")
                // The view model is fetched and cast only when the button is pressed, so
                // getViewModel must return an OwnerOrderViewModel at that moment or the cast
                // throws.
                setPositionButton {
                    (listener.activity.getViewModel() as OwnerOrderViewModel).cancelOrder(listener.detail.order_number)
                }
            }.show(listener.activity.supportFragmentManager)
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view), this, changeQuickRedirect, false, 7352,
                arrayOf(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click body runs through the click aspect's around advice
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The closure array holds this, view and joinPoint in the same order as the parameters of
        // onClickBody.
        AspectManager.aspectOf().aroundClick(DealDataLambda3Closure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
