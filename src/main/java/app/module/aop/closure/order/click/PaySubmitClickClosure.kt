/*
 * Lets around-advice proceed into PaySubmitClickListener's click body, rebuilt from captured
 * state.
 */
package app.module.aop.closure.order.click

import android.view.View
import com.talratra.module.owner.view.order.PaySubmitClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of PaySubmitClickListener's click: runs its body with the listener, view and join point in state. */
class PaySubmitClickClosure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Ignores args; slots 0 to 2 must hold listener, nullable view and join point, else a cast
     * throws; always returns null.
     */
    override fun run(args: Array<Any?>?): Any? {
        PaySubmitClickListener.onClickBody(state[0] as PaySubmitClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
