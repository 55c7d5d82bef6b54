/*
 * Resumes a pay click from AspectJ around advice by calling submitOrder with the stored state.
 */
package com.app.user.order.aop.closure

import android.view.View
import com.talratra.module.user.view.order.PayClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of PayClickListener's click: runs its body with the listener, view and join point in state. */
class PayClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // The state must hold the listener, the nullable view and the join point in that order, or
        // the casts throw; run always returns null.
        PayClickListener.submitOrder(state[0] as PayClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
