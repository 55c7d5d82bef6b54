/*
 * Routes a tap on an order row through the AspectManager around-advice instead of acting in
 * onClick itself. The static join point is built once in the companion init when the class loads,
 * so it exists before any click, and each click pairs it with this listener and the tapped view.
 * The listener, the view and the join point are bundled in an OrderListCBindCall in the same order
 * as the parameters of invokeCancelListener. That method passes the item's order number to the
 * binder's cancelOrderListener.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.common.yao.model.OrderListModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.bindactions.OrderListCBindCall
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CancelOrderClickListener(
    private val viewBinder: OrderListViewBinder,
    private val item: OrderListModel.OrderListItem
) : View.OnClickListener {
    
    companion object {
        /**
         * Shared by every instance, and left null if initJoinPoints returns at its PatchProxy
         * check.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        
        init {
            initJoinPoints()
        }
        
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 8168, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OrderListViewBinder.kt", CancelOrderClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.OrderListViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$2", "android.view.View", "it", "", "void"), 101)
        }
        
        @JvmStatic
        fun invokeCancelListener(clickListener: CancelOrderClickListener, view: View?, joinProints: JoinPoint?) {
            // Only the order number is passed on, and the view and join point parameters go
            // unused.
            clickListener.viewBinder.cancelOrderListener.invoke(clickListener.item.order_number)
        }
    }
    
    // 点击先交给切面处理，再执行实际逻辑
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8167, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OrderListCBindCall(arrayOf<Any?>(this@CancelOrderClickListener, view, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
