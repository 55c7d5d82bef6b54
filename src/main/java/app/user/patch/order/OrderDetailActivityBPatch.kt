/*
 * Replays an ExpressClickListener click from state captured at construction.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.ExpressClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ExpressClickListener when the click aspect lets the click through. */
class OrderDetailActivityBPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Indexes 0 to 2 must hold the listener, a View or null, and the JoinPoint, or the casts
        // throw ClassCastException.
        ExpressClickListener.openExpressOrRefund(state[0] as ExpressClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
