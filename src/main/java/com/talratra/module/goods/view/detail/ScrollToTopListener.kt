/*
 * Scrolls the goods detail RecyclerView back to its first item when tapped. onClick defers to a
 * Robust patch if one is installed; otherwise it dispatches a GoodsDetailEHandlerPatch closure
 * carrying the listener, the view and a join point. Two static helpers perform the same jump and
 * differ only in how they look up the list.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ScrollToTopListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 6236, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.instance().dispatch(GoodsDetailEHandlerPatch(arrayOf<Any>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 6237, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("GoodsDetailActivity.kt", ScrollToTopListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initButton\$5", "android.view.View", "it", "", "void"), 219)
        }

        @JvmStatic
        fun onClickAdvice(listener: ScrollToTopListener, view: View?, jp: JoinPoint) {
            // Uses the activity's cached view lookup. The hard cast throws if goods_detail_rv is
            // absent or is not a RecyclerView.
            val recyclerView = listener.activity.findCachedViewById(R.id.goods_detail_rv) as RecyclerView
            // scrollToPosition jumps without animation.
            recyclerView.scrollToPosition(0)
        }

        @JvmStatic
        fun scrollToTop(listener: ScrollToTopListener, it: View?, joinPoint: JoinPoint?) {
            // Uses a plain findViewById lookup, so a missing view throws a NullPointerException on
            // the call.
            listener.activity.findViewById<RecyclerView>(R.id.goods_detail_rv).scrollToPosition(0)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Sets joinPoint when the companion loads, so it is ready before the first onClick.
         */
        init {
            initJoinPoints()
        }
    }
}
