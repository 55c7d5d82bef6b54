/*
 * Around-closure for the order coupon dialog click: PatchProxy is asked first, and its result is
 * returned when supported; otherwise OrderCouponDialogHandler.handleClick runs with the listener,
 * View and JoinPoint kept in state.
 */
package patch.user.widget

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.widget.OrderCouponDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderCouponDialogPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        // Args are wrapped as one element so that the single entry in redirectTypes matches.
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11299, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Casts throw if state lacks three entries in this order.
        OrderCouponDialogFragment.OrderCouponDialogHandler.handleClick(state[0] as OrderCouponDialogFragment.OrderCouponDialogHandler, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
