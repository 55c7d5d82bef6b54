/*
 * Copies the order's number to the clipboard when a view is tapped, and does nothing when that
 * number is null or empty. onClick first offers the call to a Robust patch. It then builds an
 * AspectJ join point from the static part that the companion prepares once. Finally it passes the
 * listener, the view and the join point to AspectManager's aroundClick, and onClickBody takes
 * those same three values.
 */
package com.talratra.module.user.view.order

import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import com.common.base.util.ClipboardHelper
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 复制订单号点击
class CopyOrderNumberClickListener(
    @JvmField val orderModel: OrderDetailModel
) : View.OnClickListener { companion object {
 @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    private var staticPart: JoinPoint.StaticPart? = null

    init { initStaticPart() }

    /**
     * Runs once from the companion's init, so staticPart is set before any click. If a patch
     * reports isSupported, the early return skips the assignment.
     */
    private fun initStaticPart() { if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 10573, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        Factory("OrderDetailActivity.kt", CopyOrderNumberClickListener::class.java).run {
            staticPart = makeSJP("method-execution", makeMethodSig("11","onClick","com.talratra.module.user.view.order.OrderDetailActivity${'$'}dealData${'$'}1${'$'}8","android.view.View","it","","void"),534)
        } }
 @JvmStatic fun onClickBody(listener: CopyOrderNumberClickListener, view: View?, joinPoint: JoinPoint?) { if(!TextUtils.isEmpty(listener.orderModel.order_number))
                    ClipboardHelper.copyToClipboard(listener.orderModel.order_number) }
 }
 // 点击逻辑经 AspectManager 切面执行
 override fun onClick(v: View?) { if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 10572, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        AspectManager.aspectOf().aroundClick(CopyOrderNumberClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648)) }
}
