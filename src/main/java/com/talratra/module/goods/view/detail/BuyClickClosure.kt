/*
 * Wraps an intercepted buy-button click so that the around advice can resume it through run.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around closure of a click on the buy button: state holds the listener, the View and the JoinPoint. */
class BuyClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * The passed args are not used. state must hold the listener, View and JoinPoint in that
     * order, and the result is always null.
     */
    override fun run(args: Array<Any?>?): Any? {
        BuyClickListener.handleBuyClick(state[0] as BuyClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
