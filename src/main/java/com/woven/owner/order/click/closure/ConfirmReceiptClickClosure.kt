/*
 * AspectJ around-closure that continues ConfirmReceiptClickListener's click by passing the
 * positional state to showConfirmReceiptDialog.
 */
package com.woven.owner.order.click.closure

import android.view.View
import com.talratra.module.owner.view.order.ConfirmReceiptClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of ConfirmReceiptClickListener's click: runs its body with the listener, view and join point in state. */
class ConfirmReceiptClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * args is ignored and the result is always null. The state order must be listener, nullable
     * view, join point, or a cast fails.
     */
    override fun run(args: Array<Any?>?): Any? {
        ConfirmReceiptClickListener.showConfirmReceiptDialog(state[0] as ConfirmReceiptClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
