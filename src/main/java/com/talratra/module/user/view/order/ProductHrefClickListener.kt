/*
 * Opens a product's link when its row is tapped. onClick builds an AspectJ join point from the
 * class-wide static part. It packs the listener, the view and the join point into a closure for
 * the around advice. The static openProductHref then opens the item's href through LinkRouter.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import app.guard.LinkRouter
import app.user.patch.order.OrderDetailActivityAPatch
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ProductHrefClickListener(val item: OrderDetailModel.PDItemModel, val orderDetail: OrderDetailModel, val activity: OrderDetailActivity, val orderDetail2: OrderDetailModel) : View.OnClickListener {

    override fun onClick(it: View) {
    // If changeQuickRedirect takes the call, PatchProxy marks it supported and the click returns
    // before any join point is made.
    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 10538, arrayOf(View::class.java), Void.TYPE).isSupported) {
      return
    }
    var joinPoint = Factory.makeJP(joinPointStaticPart,this,this,it)
    // The slot order matches openProductHref's parameters: listener, view, join point.
    var args = arrayOf(this,it, joinPoint)
    var aspectClass = AspectManager.aspectOf()
    var linkClosureAndJoinPoint = OrderDetailActivityAPatch(args).linkClosureAndJoinPoint(69648)
    aspectClass.aroundJoinPoint(linkClosureAndJoinPoint)

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		    /**
		     * Called from the companion init, so the static part is made once and shared by every
		     * instance of this listener.
		     */
		    init {initJoinPoints()}

		    private fun initJoinPoints(){ if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 10539, arrayOf(), Void.TYPE).isSupported){return};var factory = Factory("OrderDetailActivity.kt",ProductHrefClickListener::class.java)
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$11","android.view.View","it","","void"),469)}

		
        @JvmStatic
        fun openProductHref(item: com.talratra.module.user.view.order.ProductHrefClickListener?, it: View?, aroundCallJoinPoint: JoinPoint?) {
            // A null listener throws NullPointerException here, before any link is opened.
            val item = item!!
            LinkRouter.openLink(item.item.href)
        }
    }
}
