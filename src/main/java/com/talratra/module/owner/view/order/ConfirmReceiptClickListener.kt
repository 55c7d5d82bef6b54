/*
 * Shows a bottom confirmation dialog when the confirm-receipt control on the order detail screen
 * is tapped. The dialog's positive button runs a DealDataLambda5Action built around this listener.
 * The click path is the same as in the other order listeners: a Robust patch check, then a
 * per-click join point and a ConfirmReceiptClickClosure passed to AspectManager's aroundClick. The
 * companion's static join point is built once, at class initialization, by initJoinPoint.
 * showConfirmReceiptDialog takes the listener, view and join point in the closure array's order.
 */
package com.talratra.module.owner.view.order

import android.view.View
import app.aspect.AspectManager
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.woven.owner.order.click.closure.ConfirmReceiptClickClosure
import com.talratra.module.owner.view.order.viewmodel.OwnerOrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 确认收货点击事件
 */
class ConfirmReceiptClickListener(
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
            // This static-method check passes an empty argument array and a null receiver, whereas
            // onClick's check passes the view and this. A supported result leaves joinPoint
            // unbuilt here.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    7361,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory =
                Factory(
                    "OwnerOrderDetailActivity.kt",
                    ConfirmReceiptClickListener::class.java
                )
            // Built only once and stored in the companion field. Each later click pairs it with
            // its own receiver and argument through Factory.makeJP.
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$5",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                183
            )
        }

        @JvmStatic
        fun showConfirmReceiptDialog(
            listener: ConfirmReceiptClickListener,
            view: View?,
            thisJoinPoint: JoinPoint?
        ) {
            // Each tap creates a new dialog, so the title and button are set up again every time.
            val dialog = AlertBottomDialog()
            dialog.setTitle("是否确认收货")
            // The whole listener is handed to the action, so the confirm step can reach
            // orderDetail, activity and detail.
            dialog.setPositionButton(onConfirm = DealDataLambda5Action(listener))
            // Showing the dialog needs the hosting activity's supportFragmentManager.
            dialog.show(listener.activity.supportFragmentManager)
        }

        /**
         * Runs after both fields have been given their initial null, so the joinPoint assigned by
         * initJoinPoint is not overwritten.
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
                7360,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // A new join point for each click, with this listener as both this and target and the
        // tapped view as the only argument.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        val ajcArgs = arrayOfNulls<Any>(
            3
        )
        ajcArgs[0] = this
        ajcArgs[1] = view
        ajcArgs[2] = clickJoinPoint
        // The click aspect decides whether the handler runs
        AspectManager.aspectOf().aroundClick(
            ConfirmReceiptClickClosure(
                ajcArgs
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
