/*
 * Forwards the stored listener, view and JoinPoint to
 * SendBlueprintAddVB.OrderCouponVH.OrderCouponClickListener.handleClick when AspectJ proceeds
 * through this closure. A Robust patch set on changeQuickRedirect is tried first, and if it
 * accepts, its result is returned.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.SendBlueprintAddVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SendBlueprintAddOrderCouponABindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8211, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // Nullable casts let null slots through to handleClick. The slots come from the
        // constructor array, not from the os passed to run.
        val state = this.state
        // The slots hold the listener, view and JoinPoint, and a wrong type throws.
        SendBlueprintAddVB.OrderCouponVH.OrderCouponClickListener.handleClick(
                state[0] as SendBlueprintAddVB.OrderCouponVH.OrderCouponClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
