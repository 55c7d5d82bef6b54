/*
 * Replays the OrderDetailActivityDealDataLambda3 click using the listener, view and join point
 * stored in state.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.OrderDetailActivityDealDataLambda3
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of OrderDetailActivityDealDataLambda3 when the click aspect lets the click through. */
class OrderDetailActivityDealDataLambda3Patch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // All three casts are non-null, so state must hold an OrderDetailActivityDealDataLambda3,
        // a real View and a JoinPoint, in that order, or the call throws.
        OrderDetailActivityDealDataLambda3.showCancelOrderDialog(state[0] as OrderDetailActivityDealDataLambda3, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
