/*
 * Routes a tap on an order row through the AspectManager around-advice. It wraps this listener,
 * the view and a runtime join point in an OrderListEBindCall, in the order that
 * invokeDeleteListener takes them. The shared static join point is set up by the companion init
 * when the class loads, so it exists before every click. invokeDeleteListener passes the item's
 * order number to a single-argument listener held by the OrderListViewBinder.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.common.yao.model.OrderListModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.bindactions.OrderListEBindCall
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class DeleteOrderClickListener(
    private val viewBinder: OrderListViewBinder,
    private val item: OrderListModel.OrderListItem
) : View.OnClickListener {
    
    companion object {
        /**
         * Shared by every instance, and remains null if initJoinPoints stops at its PatchProxy
         * check.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        
        init {
            initJoinPoints()
        }
        
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 8174, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OrderListViewBinder.kt", DeleteOrderClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.OrderListViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$4", "android.view.View", "it", "", "void"), 126)
        }
        
        @JvmStatic
        fun invokeDeleteListener(clickListener: DeleteOrderClickListener, view: View?, joinProints: JoinPoint?) {
            clickListener.viewBinder.cancelOrderListener.invoke(clickListener.item.order_number)
        }
    }
    
    // 点击先交给切面处理，再执行实际逻辑
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8173, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A fresh join point is made for each click, with this listener as both this and target
        // and the view as its only argument.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OrderListEBindCall(arrayOf<Any?>(this@DeleteOrderClickListener, view, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
