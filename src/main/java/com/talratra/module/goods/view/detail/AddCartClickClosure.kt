/*
 * Wraps an intercepted add-to-cart click so that the around advice can resume it through run.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around closure of a click on the add-to-cart button: state holds the listener, the View and the JoinPoint. */
class AddCartClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * args is ignored. The captured state is read in the fixed order listener, View, JoinPoint,
     * and null is always returned.
     */
    override fun run(args: Array<Any?>?): Any? {
        AddCartClickListener.handleAddCartClick(state[0] as AddCartClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
