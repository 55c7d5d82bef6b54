/*
 * Handles a tap on the express entry of an order. onClick wraps the listener, the view and an
 * AspectJ join point into a closure given to around advice, and the static openExpressOrRefund
 * carries out the action. Nothing happens unless the activity already holds expressInfo. When it
 * does, an order with express_number_more goes to the package route with its order number, and any
 * other order opens its express_href link.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import app.guard.LinkRouter
import app.user.patch.order.OrderDetailActivityBPatch
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ExpressClickListener(val orderDetail: OrderDetailModel,
        val activity: OrderDetailActivity,
        val orderDetail2: OrderDetailModel) : View.OnClickListener {

    override fun onClick(it: View) {
    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 10531, arrayOf(View::class.java), Void.TYPE).isSupported) {
      return
    }
    var joinPoint = Factory.makeJP(joinPointStaticPart,this,this,it)
    // Same order as the parameters of openExpressOrRefund: listener, view, join point.
    var args = arrayOf(this,it, joinPoint)
    var aspectClass = AspectManager.aspectOf()
    var linkClosureAndJoinPoint = OrderDetailActivityBPatch(args).linkClosureAndJoinPoint(69648)
    aspectClass.aroundJoinPoint(linkClosureAndJoinPoint)

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		    /**
		     * Builds the shared static part once per class load, and onClick reads it for every
		     * click.
		     */
		    init {initJoinPoints()}

		    private fun initJoinPoints(){ if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 10532, arrayOf(), Void.TYPE).isSupported){return};var factory = Factory("OrderDetailActivity.kt",ExpressClickListener::class.java)
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$1","android.view.View","it","","void"),129)}

		
        @JvmStatic
        fun openExpressOrRefund(item: com.talratra.module.user.view.order.ExpressClickListener?, it: View?, aroundCallJoinPoint: JoinPoint?) {
            // With expressInfo null the tap does nothing. This check reads the activity's field,
            // not the order detail.
            if (item!!.activity.expressInfo != null) {
			// When express_number_more is set, the package route gets the order number. Otherwise
			// express_href is opened through LinkRouter.
			if (item!!.orderDetail.express_number_more) {
                ARouter.getInstance().build("/refund/package")
								.withString("orderNumber", item!!.orderDetail.order_number)
								.navigation()
            } else {
                LinkRouter.openLink(item!!.orderDetail.express_href)
            }
		}
        }
    }
}
