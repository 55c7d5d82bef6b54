/*
 * AspectJ around-closure that continues RefundOrServiceClickListenerAlt's click by passing the
 * positional state to handleRefundOrService.
 */
package com.woven.owner.order.click.closure

import android.view.View
import com.talratra.module.owner.view.order.RefundOrServiceClickListenerAlt
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of RefundOrServiceClickListenerAlt's click: runs its body with the listener, view and join point in state. */
class RefundAltClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * args is ignored and the result is always null. The view and the join point may both be null
     * here, but the listener may not.
     */
    override fun run(args: Array<Any?>?): Any? {
        RefundOrServiceClickListenerAlt.handleRefundOrService(state[0] as RefundOrServiceClickListenerAlt, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
