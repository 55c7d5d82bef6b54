/*
 * Replays the OrderDetailActivityDealDataLambda2 click from state held since construction,
 * ignoring run's args.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.OrderDetailActivityDealDataLambda2
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of OrderDetailActivityDealDataLambda2 when the click aspect lets the click through. */
class OrderDetailActivityDealDataLambda2Patch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Here the view cast is non-null, so a null view in state[1] throws before
        // showCancelOrderDialog runs; other mismatched types throw ClassCastException.
        OrderDetailActivityDealDataLambda2.showCancelOrderDialog(state[0] as OrderDetailActivityDealDataLambda2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
