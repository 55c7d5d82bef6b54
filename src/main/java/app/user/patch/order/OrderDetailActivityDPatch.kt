/*
 * Replays a RefundOrServiceItemClickListener click from the three values held in state, not from
 * run's args.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.RefundOrServiceItemClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of RefundOrServiceItemClickListener when the click aspect lets the click through. */
class OrderDetailActivityDPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // state needs at least three entries, listener first and JoinPoint last, and fewer throw
        // ArrayIndexOutOfBoundsException; the view may be null.
        RefundOrServiceItemClickListener.handleRefundOrContactService(state[0] as RefundOrServiceItemClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
