/*
 * Routes a tap on an order row through the AspectManager around-advice. It wraps this listener,
 * the view and a runtime join point in an OrderListDBindCall, in the order that invokeItemAction
 * takes them. The companion init creates the shared static join point when the class loads, before
 * any click. invokeItemAction gives the whole order item, not just its order number, to the
 * binder's navigateToExpress.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.common.yao.model.OrderListModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.bindactions.OrderListDBindCall
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ItemActionClickListener(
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
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 8171, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OrderListViewBinder.kt", ItemActionClickListener::class.java)
            // The signature names onClick on a lambda type declared in OrderListViewBinder.kt,
            // with one View parameter named it and a void return.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.OrderListViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$3", "android.view.View", "it", "", "void"), 115)
        }
        
        @JvmStatic
        fun invokeItemAction(clickListener: ItemActionClickListener, view: View?, joinProints: JoinPoint?) {
            // The view and join point arguments are unused.
            clickListener.viewBinder.navigateToExpress(clickListener.item)
        }
    }
    
    // 点击先交给切面处理，再执行实际逻辑
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8170, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OrderListDBindCall(arrayOf<Any?>(this@ItemActionClickListener, view, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
