/*
 * Handles a tap on an order item's album entry. onClick builds an AspectJ join point and hands the
 * listener, the clicked view and that join point to a closure run by around advice. The static
 * runAlbumThenRefresh takes those same three values, passes an AlbumOpenAction to the activity's
 * runWhenReady and then calls checkRiskTest on the view model. AlbumOpenAction, when invoked,
 * navigates through ARouter to the album route, copying the item's fields into extras. The join
 * point's static part is built once in the companion's init, so it exists before the first click.
 */
package com.talratra.module.user.view.order

import android.view.View
import app.aspect.AspectManager
import app.user.patch.order.OrderDetailActivityDealDataLambda10Patch
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AlbumClickListener(val item: OrderDetailModel.PDItemModel, val orderDetail: OrderDetailModel, val activity: OrderDetailActivity, val orderDetail2: OrderDetailModel) : View.OnClickListener {

    override fun onClick(it: View) {
    // When PatchProxy reports the call as supported through changeQuickRedirect, the redirect has
    // handled the click and the join point path below is skipped.
    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 10534, arrayOf(View::class.java), Void.TYPE).isSupported) {
      return
    }
    var joinPoint = Factory.makeJP(joinPointStaticPart,this,this,it)
    // The order here matches the parameters of runAlbumThenRefresh: listener, view, join point.
    var args = arrayOf(this,it, joinPoint)
    var aspectClass = AspectManager.aspectOf()
    var linkClosureAndJoinPoint = OrderDetailActivityDealDataLambda10Patch(args).linkClosureAndJoinPoint(69648)
    aspectClass.aroundJoinPoint(linkClosureAndJoinPoint)

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		    /**
		     * Runs once when the companion is first loaded. joinPointStaticPart is only assigned
		     * inside initJoinPoints, so it stays null if the redirect handles that call.
		     */
		    init {initJoinPoints()}

		    private fun initJoinPoints(){ if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 10535, arrayOf(), Void.TYPE).isSupported){return};var factory = Factory("OrderDetailActivity.kt",AlbumClickListener::class.java)
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$10","android.view.View","it","","void"),450)}

		
        @JvmStatic
        fun runAlbumThenRefresh(item: com.talratra.module.user.view.order.AlbumClickListener?, it: View?, aroundCallJoinPoint: JoinPoint?) {
            // A null listener throws NullPointerException here, before anything is opened.
            val item = item!!
            // The album is handed to runWhenReady rather than opened directly, and checkRiskTest
            // is called as soon as that call returns.
            item!!.activity.runWhenReady(AlbumOpenAction(item))
            (item!!.activity.viewModel as OrderViewModel).checkRiskTest()
        }
    }
}

class AlbumOpenAction(private val listener: AlbumClickListener) : () -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10536, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // choose_num is fixed at 6. Each string extra is read from the listener's item, so the
        // route gets the data of the row that was tapped.
        ARouter.getInstance().build("/camera/blueprint_album")
                .withInt("choose_num", 6)
                .withString("blueprint_rule", listener.item.rule)
                .withString("goods_title", listener.item.title)
                .withString("goods_img", listener.item.img)
                .withString("order_number", listener.item.order_number)
                .withString("goods_id", listener.item.goods_id)
                .navigation()
    }
}
