/*
 * Lets around-advice proceed into DealDataLambda4's click body from captured state.
 */
package app.module.aop.closure.order.click

import android.view.View
import com.talratra.module.owner.view.order.DealDataLambda4
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around-closure of DealDataLambda4's click: runs its body with the listener, view and join point in state. */
class DealDataLambda4Closure(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Ignores args; slots 0 to 2 must hold listener, nullable view and join point, else a cast
     * throws; returns null.
     */
    override fun run(args: Array<Any?>?): Any? {
        DealDataLambda4.onClickBody(state[0] as DealDataLambda4, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
