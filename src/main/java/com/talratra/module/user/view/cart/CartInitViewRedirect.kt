/*
 * run ignores its args and always returns null. It needs state's first three slots to hold the
 * SettleOrDeleteClickListener, the view (which may be null) and the join point, in that order, or
 * the casts throw.
 */
package com.talratra.module.user.view.cart

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of SettleOrDeleteClickListener's click: runs its body with the listener, view and join point in state. */
class CartInitViewRedirect(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        SettleOrDeleteClickListener.handleSettleOrDelete(state[0] as SettleOrDeleteClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
