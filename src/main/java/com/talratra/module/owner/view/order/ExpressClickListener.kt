/*
 * Opens shipment tracking for an order when its view is clicked. onClick gives a hot patch the
 * first chance to take the call, then passes this listener, the view and a join point as a closure
 * to the click aspect's aroundClick. onClickBody, given those values, navigates through ARouter
 * either to a package list or to a web page, depending on fields of detail.
 */
package com.talratra.module.owner.view.order

import android.view.View
import app.aspect.AspectManager
import app.module.aop.closure.order.click.ExpressClickClosure
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ExpressClickListener(
    val detail: OrderDetailModel,
    val activity: OwnerOrderDetailActivity,
    val extraDetail: OrderDetailModel
) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        @JvmStatic
        fun initJoinPoint() {
            // If PatchProxy reports this static call as supported, it returns before the static
            // part is created.
            if (PatchProxy.proxy(
                    arrayOf(),
                    null,
                    changeQuickRedirect,
                    true,
                    7344,
                    arrayOf(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory = Factory("OwnerOrderDetailActivity.kt", ExpressClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$1", "android.view.View", "it", "", "void"), 115)
        }

        @JvmStatic
        fun onClickBody(listener: ExpressClickListener, view: View?, joinPoint: JoinPoint) {
            listener.run {
                // Nothing happens while the activity's orderDetail is null, even though the routes
                // below read the listener's own detail.
                if (activity.orderDetail != null) {
                    // Branches are tried in order. With express_number_more true and express_href
                    // also set, only the package list opens. With express_number_more false and
                    // express_href null, nothing opens.
                    when {
                        detail.express_number_more -> {
                            // The package screen receives the order number under the extra key
                            // orderNumber.
                            ARouter.getInstance().build("/user/package").withString("orderNumber", detail.order_number).navigation()
                        }
                        // The web view route receives express_href under the extra key url.
                        detail.express_href != null -> ARouter.getInstance().build("/webview/yaoWeb").withString("url", detail.express_href).navigation()
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view), this, changeQuickRedirect, false, 7343,
                arrayOf(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click body runs through the click aspect's around advice
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The closure carries this, view and joinPoint in the order onClickBody declares them.
        AspectManager.aspectOf().aroundClick(ExpressClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
