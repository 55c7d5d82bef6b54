/*
 * Lets the around advice resume RefundClickListener's click. run ignores args, casts state 0 to 2
 * as listener, view and join point, calls onClickBody, returns null.
 */
package com.talratra.module.user.view.order

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of RefundClickListener's click: runs its body with the listener, view and join point in state. */
class RefundClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        RefundClickListener.onClickBody(state[0] as RefundClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
