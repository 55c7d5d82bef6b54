/*
 * Opens an item's href when an in-stock flash-sale row is clicked, routing the click through the
 * app's click aspect. A companion initializer builds one JoinPoint.StaticPart before first use.
 * Each onClick pairs it with this listener and the view into a JoinPoint, wraps the three in a
 * FlashSaleHrefClickInvoker and hands that to AspectManager's aroundClick. openHref uses only the
 * listener's item and ignores the view and join point.
 */
package com.talratra.module.goods.view.flashsalelist.adapter

import android.view.View
import app.shop.module.goods.ui.flashsale.binder.FlashSaleHrefClickInvoker
import app.aspect.AspectManager
import com.common.yao.model.FlashSaleItem
import app.guard.LinkRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class HrefClickListener(val item: FlashSaleItem) : View.OnClickListener {

    companion object {
        /**
         * Set once by the companion init and shared by all instances. onClick reads it through the
         * companion, so companion initialization has run before any join point is built.
         */
        private var clickStaticPart: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initStaticPart()
        }

        // Describes the onClick execution join point handed to the click aspect
        @JvmStatic
        private fun initStaticPart() {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 7058, arrayOf<Class<*>>(), Void.TYPE)
            if (patchProxy.isSupported) {
                return
            }
            val factory = Factory("FlashSaleViewBinder.kt", HrefClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.talratra.module.goods.view.flashsalelist.adapter.FlashSaleViewBinder\$onBindViewHolder\$\$inlined\$with\$lambda\$1",
                            "android.view.View", "it", "", "void"), 38)
        }

        // Actual click work, run by the aspect through the closure
        @JvmStatic
        fun openHref(listener: HrefClickListener, view: View?, joinPoint: JoinPoint?) {
            LinkRouter.openLink(listener.item.href)
        }
    }

    override fun onClick(view: View?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 7057, arrayOf(View::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        val joinPoint = Factory.makeJP(clickStaticPart, this, this, view)
        // The array order of listener, view and join point matches the parameter order of
        // openHref.
        AspectManager.aspectOf().aroundClick(FlashSaleHrefClickInvoker(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(0x11040))
    }
}
