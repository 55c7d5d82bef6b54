/*
 * Replays the OrderDetailActivityDealDataLambda4 click from state fixed at construction; args
 * given to run are unused.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.OrderDetailActivityDealDataLambda4
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of OrderDetailActivityDealDataLambda4 when the click aspect lets the click through. */
class OrderDetailActivityDealDataLambda4Patch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // A null view fails the non-null cast and showConfirmReceiptDialog is never reached;
        // otherwise run returns null once the dialog method finishes.
        OrderDetailActivityDealDataLambda4.showConfirmReceiptDialog(state[0] as OrderDetailActivityDealDataLambda4, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
