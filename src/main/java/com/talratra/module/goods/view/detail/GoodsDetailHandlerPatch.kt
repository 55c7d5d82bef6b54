/*
 * Two AspectJ around closures for clicks on the goods detail. Each unpacks its state by position
 * (listener, clicked View or null, JoinPoint), passes them to that listener's onClickAdvice,
 * ignores args and returns null.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around closure of a click on the detail's back-to-top button: state holds the listener, the View and the JoinPoint. */
class GoodsDetailEHandlerPatch(state: Array<Any>) : AroundClosure(state) {
    /**
     * The values come from state, not args, so the state array must keep this order.
     */
    override fun run(args: Array<Any?>?): Any? {
        ScrollToTopListener.onClickAdvice(state[0] as ScrollToTopListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}

/** Around closure of a click on the detail's buy-to-get-coupon bar. */
class GoodsDetailFHandlerPatch(state: Array<Any>) : AroundClosure(state) {
    /**
     * Same layout as the back-to-top closure; only the listener type differs.
     */
    override fun run(args: Array<Any?>?): Any? {
        CouponListener.onClickAdvice(state[0] as CouponListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
