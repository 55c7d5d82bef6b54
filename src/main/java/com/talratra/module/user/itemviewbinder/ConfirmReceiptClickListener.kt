/*
 * Routes a tap on an order row through the AspectManager around-advice rather than acting in
 * onClick itself. The companion init builds the shared static join point when the class loads.
 * Each click wraps this listener, the view and a runtime join point in an OrderListFBindCall,
 * ordered like the parameters of invokeConfirmReceiptListener. That method hands the item's order
 * number and express number, in that order, to the binder's confirmReceiptListener.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.common.yao.model.OrderListModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.bindactions.OrderListFBindCall
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ConfirmReceiptClickListener(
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
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 8177, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OrderListViewBinder.kt", ConfirmReceiptClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.OrderListViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$5", "android.view.View", "it", "", "void"), 140)
        }
        
        @JvmStatic
        fun invokeConfirmReceiptListener(clickListener: ConfirmReceiptClickListener, view: View?, joinProints: JoinPoint?) {
            // The view and join point arguments are not used here.
            clickListener.viewBinder.confirmReceiptListener.invoke(clickListener.item.order_number, clickListener.item.express_number)
        }
    }
    
    // 点击先交给切面处理，再执行实际逻辑
    override fun onClick(view: View?) {
        // If PatchProxy reports the call as supported, the click returns here, and no join point
        // is made and no advice is called.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8176, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OrderListFBindCall(arrayOf<Any?>(this@ConfirmReceiptClickListener, view, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
