/*
 * Lets the around advice resume RefundFallbackClickListener's click. State index 0 must be the
 * listener, or the cast throws. run ignores args, calls onClickBody and returns null.
 */
package com.talratra.module.user.view.order

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of RefundFallbackClickListener's click: runs its body with the listener, view and join point in state. */
class RefundFallbackClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        RefundFallbackClickListener.onClickBody(state[0] as RefundFallbackClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
