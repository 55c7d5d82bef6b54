/*
 * Replays a ProductHrefClickListener click from the values captured in state; run ignores its
 * args.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.ProductHrefClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ProductHrefClickListener when the click aspect lets the click through. */
class OrderDetailActivityAPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // The order is fixed: listener, then View, which may be null here, then JoinPoint; run
        // always yields null.
        ProductHrefClickListener.openProductHref(state[0] as ProductHrefClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
