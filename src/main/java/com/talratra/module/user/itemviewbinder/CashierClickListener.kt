/*
 * Routes a tap on an order row through the AspectManager around-advice. It bundles this listener,
 * the view and a runtime join point in an OrderListBBindCall, in the same order as the parameters
 * of navigateToCashier. The static join point is created in the companion init when the class
 * loads, so it is set before any click. navigateToCashier opens the /order/cashier route through
 * ARouter with the item's order number as the order_number extra.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderListModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.bindactions.OrderListBBindCall
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CashierClickListener(
    private val viewBinder: OrderListViewBinder,
    private val item: OrderListModel.OrderListItem
) : View.OnClickListener {
    
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        
        init {
            initJoinPoints()
        }
        
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 8158, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OrderListViewBinder.kt", CashierClickListener::class.java)
            // The Factory is named after OrderListViewBinder.kt, and the signature records onClick
            // on a lambda type declared there, taking one View named it and returning void.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.OrderListViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$1", "android.view.View", "it", "", "void"), 90)
        }
        
        @JvmStatic
        fun navigateToCashier(clickListener: CashierClickListener, view: View?, joinProints: JoinPoint?) {
            ARouter.getInstance()
                .build("/order/cashier")
                .withString("order_number", clickListener.item.order_number)
                .navigation()
        }
    }
    
    // 点击先交给切面处理，再执行实际逻辑
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8157, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OrderListBBindCall(arrayOf<Any?>(this@CashierClickListener, view, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
