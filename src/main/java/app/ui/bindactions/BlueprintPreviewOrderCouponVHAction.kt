/*
 * Lets run carry out OrderCouponClickListener's click body with the state captured when the
 * closure was constructed.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.BlueprintPreviewVB.OrderCouponVH.OrderCouponClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class BlueprintPreviewOrderCouponVHAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // Slot 0 holds the listener, slot 1 the clicked View and slot 2 the JoinPoint.
        OrderCouponClickListener.onClickAroundBody(state[0] as OrderCouponClickListener?, state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
