/*
 * Handles a tap on the second detail button. onClick defers to a Robust patch when one is
 * installed; otherwise it dispatches a GoodsDetailPatchB closure holding the listener, the view
 * and a join point. onClickAdvice opens the SKU dialog once goods detail data is loaded.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.goods.patch.detail.GoodsDetailPatchB
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SecondButtonListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // A supported patch result means the patched body already ran, so the original is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 6226, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.instance().dispatch(GoodsDetailPatchB(arrayOf<Any?>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 6227, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("GoodsDetailActivity.kt", SecondButtonListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initButton\$2", "android.view.View", "it", "", "void"), 191)
        }

        @JvmStatic
        fun onClickAdvice(listener: SecondButtonListener, view: View?, jp: JoinPoint) {
            // A tap before the detail data arrives is silently ignored.
            if (GoodsDetailActivity.goodDetailOf(listener.activity) != null) {
                // This is the same call as in FirstButtonListener, except that the second argument
                // is false.
                GoodsDetailActivity.invokeSkuDialog(listener.activity, false, true)
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Companion initialization builds the static join point once. A patch intercepting
         * initJoinPoints would leave it null.
         */
        init {
            initJoinPoints()
        }
    }
}
