/*
 * Lets around-advice proceed into RefundContactClickListener's click body, rebuilt from captured
 * state.
 */
package app.module.aop.closure.order.click

import android.view.View
import com.talratra.module.owner.view.order.RefundContactClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of RefundContactClickListener's click: runs its body with the listener, view and join point in state. */
class RefundContactClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Ignores args; slots 0 to 2 must hold listener, nullable view and join point, else a cast
     * throws; always returns null.
     */
    override fun run(args: Array<Any?>?): Any? {
        RefundContactClickListener.onClickBody(state[0] as RefundContactClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
