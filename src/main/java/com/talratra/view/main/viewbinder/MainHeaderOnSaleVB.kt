/*
 * Holds click listeners that open a sale model's href through LinkRouter, plus a layout manager
 * and a no-op callback. Each listener's onClick does not open the link itself: it builds an
 * AspectJ join point for its own onClick and hands a closure holding the listener, view and join
 * point to AspectManager's aroundClick. The static handleClick opens the href for a given
 * listener.
 */
package com.talratra.view.main.viewbinder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.aspect.AspectManager
import app.guard.LinkRouter
import com.common.yao.view.widget.OnsaleGestureRecyclerView
import com.talratra.model.MainOnSaleGoodsModel
import com.talratra.model.MainOnSaleModel
import f.x.e.a.viewbinder.MainHeaderOnSaleV140VBAAPatch
import f.x.e.a.viewbinder.MainHeaderOnSaleV140VBBPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MainHeaderOnSaleVB{
    class MainOnSaleViewBinder {
        /**
         * Holds one goods model per listener, so each bound item needs its own instance for its
         * href to be opened.
         */
        class OnSaleGoodsClickListener(private val model: MainOnSaleGoodsModel): View.OnClickListener {
            private fun openHref(view: View?): Unit = LinkRouter.openLink(model.href)
            override fun onClick(view: View?): Unit {
                val joinPoint = Factory.makeJP(staticPart, this, this, view)
                // The array order is listener, view, then join point, which matches the parameter
                // order of handleClick.
                AspectManager.aspectOf().aroundClick(MainHeaderOnSaleV140VBAAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
            }

            companion object {
                /**
                 * Built once when the companion initializes and shared by every click. It records
                 * the onClick signature (View parameter, void return), so each makeJP call adds
                 * only the runtime this, target and view.
                 */
                private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderOnSaleVB.kt", OnSaleGoodsClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderOnSaleVB\$MainOnSaleViewBinder\$OnSaleGoodsClickListener", "android.view.View", "view", "", "void"), 0)
                }

                @JvmStatic
                fun handleClick(listener: OnSaleGoodsClickListener, view: View?, joinPoint: JoinPoint) = listener.openHref(view)
            }
        }
    }

    /**
     * Works the same way as OnSaleGoodsClickListener, but it takes a MainOnSaleModel and has its
     * own join-point signature.
     */
    class OnSaleClickListener(private val model: MainOnSaleModel): View.OnClickListener {
        private fun openHref(view: View?): Unit = LinkRouter.openLink(model.href)
        override fun onClick(view: View?): Unit {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderOnSaleV140VBBPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderOnSaleVB.kt", OnSaleClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderOnSaleVB\$OnSaleClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: OnSaleClickListener, view: View?, joinPoint: JoinPoint) = listener.openHref(view)
        }
    }


    class HorizontalLockLayoutManager(private val gestureView: OnsaleGestureRecyclerView, context: Context, orientation: Int, reverseLayout: Boolean):
    LinearLayoutManager(context,orientation,reverseLayout) {
        // Horizontal scrolling of this list is always disabled.
        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }

    /**
     * Invoking it does nothing, so it fits wherever a () -> Unit is needed and no action should
     * follow.
     */
    object OnTimeEndCallback : Function0<Unit> {
        override fun invoke() {}
    }
}
