/*
 * Handles a tap on the delete-order control of the order detail screen by opening a bottom alert
 * dialog titled 是否删除订单 on the activity's fragment manager. The listener holds the order models and
 * the activity that the dialog's button reads. As in the sibling listeners, onClick checks for a
 * Robust patch first. It then wraps itself, the view and a fresh AspectJ join point into a
 * DeleteOrderClickClosure and passes it to AspectManager's aroundClick. The companion's static
 * join point is made once, by initJoinPoint, at class initialization.
 */
package com.talratra.module.owner.view.order

import android.view.View
import app.aspect.AspectManager
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.woven.owner.order.click.closure.DeleteOrderClickClosure
import com.talratra.module.owner.view.order.viewmodel.OwnerOrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 删除订单点击事件
 */
class DeleteOrderClickListener(
    val orderDetail: OrderDetailModel,
    val activity: OwnerOrderDetailActivity,
    val detail: OrderDetailModel
) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var joinPoint: JoinPoint.StaticPart? = null

        @JvmStatic
        fun initJoinPoint() {
            // The patch check uses no receiver and no arguments because initJoinPoint is static. A
            // supported result skips building joinPoint.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    7365,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory =
                Factory(
                    "OwnerOrderDetailActivity.kt",
                    DeleteOrderClickListener::class.java
                )
            // The single static part reused by every onClick. makeJP needs it to build each
            // click's join point.
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$6",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                198
            )
        }

        @JvmStatic
        fun showDeleteOrderDialog(
            listener: DeleteOrderClickListener,
            view: View?,
            thisJoinPoint: JoinPoint?
        ) {
            // A new dialog is created on every tap, and nothing keeps a reference to it after
            // show.
            val dialog = AlertBottomDialog()
            dialog.setTitle("是否删除订单")
            dialog.setPositionButton {
                (listener.activity.getViewModel() as OwnerOrderViewModel).confirmReceipt(listener.orderDetail.order_number)
            }
            // Uses the activity captured in the constructor, not the tapped view, to reach
            // supportFragmentManager.
            dialog.show(listener.activity.supportFragmentManager)
        }

        /**
         * Must come after the field initializers; otherwise joinPoint's "= null" would run
         * afterwards and clear the value.
         */
        init {
            initJoinPoint()
        }
    }

    /**
     * Robust is given the chance to replace this method first. Only if no patch claims it is the
     * click sent through the aspect.
     */
    override fun onClick(view: View?) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                7364,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // The join point carries this listener as both this and target, and the tapped view as its
        // argument.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        // The array order is listener, view, join point, the same order as showDeleteOrderDialog's
        // parameters.
        val ajcArgs = arrayOfNulls<Any>(
            3
        )
        ajcArgs[0] = this
        ajcArgs[1] = view
        ajcArgs[2] = clickJoinPoint
        // The click aspect decides whether the handler runs
        AspectManager.aspectOf().aroundClick(DeleteOrderClickClosure(ajcArgs).linkClosureAndJoinPoint(69648))
    }
}
