/*
 * Lets around-advice proceed into RefundOrServiceClickListener's click body, rebuilt from the
 * captured state.
 */
package app.module.aop.closure.order.click

import android.view.View
import com.talratra.module.owner.view.order.RefundOrServiceClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of RefundOrServiceClickListener's click: runs its body with the listener, view and join point in state. */
class RefundOrServiceClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Ignores args; slots 0 to 2 must hold listener, nullable view and join point, else a cast
     * throws; always returns null.
     */
    override fun run(args: Array<Any?>?): Any? {
        RefundOrServiceClickListener.onClickBody(state[0] as RefundOrServiceClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
