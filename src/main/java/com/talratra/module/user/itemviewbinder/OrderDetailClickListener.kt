/*
 * Routes a tap on an order row through the AspectManager around-advice. It wraps this listener,
 * the view and a runtime join point in an OrderListABindCall, in the order that
 * navigateToOrderDetail takes them. The companion init builds the static join point once when the
 * class loads, so every click reuses it. navigateToOrderDetail opens the /order/orderDetail route
 * through ARouter with the item's order number as the order_number extra.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderListModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.bindactions.OrderListABindCall
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OrderDetailClickListener(
    private val viewBinder: OrderListViewBinder,
    private val item: OrderListModel.OrderListItem
) : View.OnClickListener {
    // 在init块中设置joinPoint
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        
        init {
            initJoinPoints()
        }
        
        private fun initJoinPoints() {
            // When PatchProxy reports the call as supported, the method returns and joinPoint
            // keeps its null value.
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 8165, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OrderListViewBinder.kt", OrderDetailClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.OrderListViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$11", "android.view.View", "it", "", "void"), 234)
        }
        
        @JvmStatic
        fun navigateToOrderDetail(clickListener: OrderDetailClickListener, view: View?, joinProints: JoinPoint?) {
            ARouter.getInstance()
                .build("/order/orderDetail")
                .withString("order_number", clickListener.item.order_number)
                .navigation()
        }
    }
    
    // 点击先交给切面处理，再执行实际逻辑
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8164, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Binds the shared static part to this click, with this listener as both this and target
        // and the view as the argument.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OrderListABindCall(arrayOf<Any?>(this@OrderDetailClickListener, view, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
