/*
 * Handles clicks on sold-out flash-sale rows, routing them through the same click aspect as
 * HrefClickListener while doing nothing itself. The listener holds no item, so one shared instance
 * serves every sold-out row. Each onClick builds a JoinPoint from the shared static part and the
 * clicked view and passes a FlashSaleSoldOutClickInvoker to AspectManager's aroundClick.
 * onSoldOutClick, the click body, is empty.
 */
package com.talratra.module.goods.view.flashsalelist.adapter

import android.view.View
import app.shop.module.goods.ui.flashsale.binder.FlashSaleSoldOutClickInvoker
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SoldOutClickListener : View.OnClickListener {

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This init block is declared before instance, so the static part already exists when the
         * shared listener is created.
         */
        init {
            initStaticPart()
        }

        @JvmField
        val instance = SoldOutClickListener()

        // Describes the onClick execution join point handed to the click aspect
        @JvmStatic
        private fun initStaticPart() {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 7061, arrayOf<Class<*>>(), Void.TYPE)
            if (patchProxy.isSupported) {
                return
            }
            val factory = Factory("FlashSaleViewBinder.kt", SoldOutClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.talratra.module.goods.view.flashsalelist.adapter.FlashSaleViewBinder\$onBindViewHolder\$1\$2",
                            "android.view.View", "it", "", "void"), 45)
        }

        // Sold-out items do nothing on click
        @JvmStatic
        fun onSoldOutClick(listener: SoldOutClickListener, view: View?, joinPoint: JoinPoint?) {
        }
    }

    override fun onClick(view: View?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 7060, arrayOf(View::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        val joinPoint = Factory.makeJP(clickStaticPart, this, this, view)
        AspectManager.aspectOf().aroundClick(FlashSaleSoldOutClickInvoker(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(0x11040))
    }
}
