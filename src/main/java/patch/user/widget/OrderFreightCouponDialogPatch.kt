/*
 * Wraps the order freight coupon dialog click so a Robust redirect can take it over; if PatchProxy
 * reports no support, OrderFreightCouponDialogHandler.handleClick runs on the listener, View and
 * JoinPoint from state, and null is returned.
 */
package patch.user.widget

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.widget.OrderFreightCouponDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderFreightCouponDialogPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Static, so a single redirect covers all instances; run copies it into a local before
         * use.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11309, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Uses state only; the args given to run are not passed on.
        OrderFreightCouponDialogFragment.OrderFreightCouponDialogHandler.handleClick(state[0] as OrderFreightCouponDialogFragment.OrderFreightCouponDialogHandler, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
