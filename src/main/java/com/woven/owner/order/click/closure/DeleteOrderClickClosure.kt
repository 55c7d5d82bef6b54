/*
 * AspectJ around-closure that continues DeleteOrderClickListener's click by passing the positional
 * state to showDeleteOrderDialog.
 */
package com.woven.owner.order.click.closure

import android.view.View
import com.talratra.module.owner.view.order.DeleteOrderClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of DeleteOrderClickListener's click: runs its body with the listener, view and join point in state. */
class DeleteOrderClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * args is ignored and the result is always null. The state order must be listener, nullable
     * view, join point, or a cast fails.
     */
    override fun run(args: Array<Any?>?): Any? {
        DeleteOrderClickListener.showDeleteOrderDialog(state[0] as DeleteOrderClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
