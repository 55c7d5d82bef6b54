/*
 * Lets the around advice resume CustomerServiceClickListener's click. State must hold the listener
 * at index 0, or the cast fails. run ignores args, calls onClickBody and returns null.
 */
package com.talratra.module.user.view.order

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of CustomerServiceClickListener's click: runs its body with the listener, view and join point in state. */
class CustomerServiceClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        CustomerServiceClickListener.onClickBody(state[0] as CustomerServiceClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
