/*
 * Lets the around advice resume CopyOrderNumberClickListener's click. run ignores its args, casts
 * state items 0, 1 and 2 to listener, view and join point, calls onClickBody, and returns null.
 */
package com.talratra.module.user.view.order

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of CopyOrderNumberClickListener's click: runs its body with the listener, view and join point in state. */
class CopyOrderNumberClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        CopyOrderNumberClickListener.onClickBody(state[0] as CopyOrderNumberClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
