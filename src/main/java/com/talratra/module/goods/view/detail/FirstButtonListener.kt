/*
 * Handles a tap on the first detail button. onClick defers to a Robust patch when one is
 * installed; otherwise it dispatches a GoodsDetailPatchA closure holding the listener, the view
 * and a join point. onClickAdvice opens the SKU dialog, but only once goods detail data is loaded.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.goods.patch.detail.GoodsDetailPatchA
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FirstButtonListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 6223, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.instance().dispatch(GoodsDetailPatchA(arrayOf<Any?>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 6224, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("GoodsDetailActivity.kt", FirstButtonListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initButton\$1", "android.view.View", "it", "", "void"), 184)
        }

        @JvmStatic
        fun onClickAdvice(listener: FirstButtonListener, view: View?, jp: JoinPoint) {
            // A tap before the detail data arrives is silently ignored.
            if (GoodsDetailActivity.goodDetailOf(listener.activity) != null) {
                // Passes true, true, while SecondButtonListener makes the same call with false as
                // the second argument.
                GoodsDetailActivity.invokeSkuDialog(listener.activity, true, true)
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds the static join point when the companion loads, before any onClick reads it. If a
         * patch intercepts initJoinPoints, joinPoint stays null.
         */
        init {
            initJoinPoints()
        }
    }
}
