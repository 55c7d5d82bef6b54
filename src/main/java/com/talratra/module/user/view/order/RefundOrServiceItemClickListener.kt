/*
 * Handles a tap on an item's refund or service entry. onClick packs the listener, the tapped view
 * and an AspectJ join point into a closure that the around advice runs. The static
 * handleRefundOrContactService then decides what to open. When the item is refundable and has a
 * non-empty refund_href, ARouter navigates by that URI. Otherwise a chat starts with the order's
 * customer_service, using the context of the view stored in the listener.
 */
package com.talratra.module.user.view.order

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import app.guard.startChat
import app.user.patch.order.OrderDetailActivityDPatch
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RefundOrServiceItemClickListener(val view: View, val item: OrderDetailModel.PDItemModel, val orderDetail: OrderDetailModel, val activity: OrderDetailActivity, val orderDetail2: OrderDetailModel): View.OnClickListener {

    override fun onClick(it: View) {
    // A supported result from PatchProxy means changeQuickRedirect handled the click, so no join
    // point is created.
    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 10560, arrayOf(View::class.java), Void.TYPE).isSupported) {
      return
    }
    var joinPoint = Factory.makeJP(joinPointStaticPart,this,this,it)
    // Listener, view and join point, in the order handleRefundOrContactService takes them.
    var args = arrayOf(this,it, joinPoint)
    var aspectClass = AspectManager.aspectOf()
    var linkClosureAndJoinPoint = OrderDetailActivityDPatch(args).linkClosureAndJoinPoint(69648)
    aspectClass.aroundJoinPoint(linkClosureAndJoinPoint)

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		    /**
		     * Builds the static part once per class load, and each click reuses it.
		     */
		    init {initJoinPoints()}

		    private fun initJoinPoints(){ if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 10561, arrayOf(), Void.TYPE).isSupported){return};var factory = Factory("OrderDetailActivity.kt",RefundOrServiceItemClickListener::class.java)
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$7","android.view.View","it","","void"),349)}

		
        @JvmStatic
        fun handleRefundOrContactService(item: com.talratra.module.user.view.order.RefundOrServiceItemClickListener?, view: View?, aroundCallJoinPoint: JoinPoint?) {
            val item = item!!
            // Example: refundable = true with refund_href null or empty skips ARouter and opens
            // chat, because isEmpty covers both cases.
            if (item!!.item.refundable && !TextUtils.isEmpty(item!!.item.refund_href)) {
                ARouter.getInstance().build(Uri.parse(item!!.item.refund_href)).navigation()
            } else {
                // The stored view supplies the context, and the method's own view argument is not
                // read.
                val context = item!!.view.context
                context.startChat(item!!.orderDetail.customer_service)
            }
        }
    }
}
