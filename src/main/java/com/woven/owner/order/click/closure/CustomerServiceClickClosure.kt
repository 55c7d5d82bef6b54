/*
 * AspectJ around-closure that continues CallCustomerServiceClickListener's click by passing the
 * positional state to callCustomerService.
 */
package com.woven.owner.order.click.closure

import android.view.View
import com.talratra.module.owner.view.order.CallCustomerServiceClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of CallCustomerServiceClickListener's click: runs its body with the listener, view and join point in state. */
class CustomerServiceClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * args is ignored and the result is always null. The state order must be listener, nullable
     * view, join point, or a cast fails.
     */
    override fun run(args: Array<Any?>?): Any? {
        CallCustomerServiceClickListener.callCustomerService(state[0] as CallCustomerServiceClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
