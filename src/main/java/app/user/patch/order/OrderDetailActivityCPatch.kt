/*
 * Replays a RefundOrServiceClickListener click using only state captured at construction; args to
 * run go unused.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.RefundOrServiceClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of RefundOrServiceClickListener when the click aspect lets the click through. */
class OrderDetailActivityCPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // A null view passes the nullable cast, but a wrong type at any index throws
        // ClassCastException before the body runs. Null is returned in every case.
        RefundOrServiceClickListener.refundOrContactService(state[0] as RefundOrServiceClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
