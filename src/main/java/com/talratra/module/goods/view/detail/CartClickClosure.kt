/*
 * Wraps an intercepted cart-icon click so that the around advice can resume it through run.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around closure of a click on the cart icon: state holds the listener, the View and the JoinPoint. */
class CartClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Ignores args and casts the captured state in the order listener, View, JoinPoint; the casts
     * fail if that order changes.
     */
    override fun run(args: Array<Any?>?): Any? {
        CartClickListener.handleCartClick(state[0] as CartClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
