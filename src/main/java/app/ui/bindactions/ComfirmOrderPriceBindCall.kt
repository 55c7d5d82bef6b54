/*
 * Replays a click on ComfirmOrderPriceVB.ComfirmOrderPriceVH.CouponClickListener.dispatchClick
 * from an AspectJ around-closure, using the listener, view and JoinPoint stored at construction. A
 * Robust patch hook gets the first chance at each run call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.ComfirmOrderPriceVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ComfirmOrderPriceBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // Example: with changeQuickRedirect null, isSupported is false and dispatchClick runs. If
        // a patch accepts the call, its result is returned and dispatchClick is skipped.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7926, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // The order of state matters: listener, view, JoinPoint. Null slots are passed on.
        ComfirmOrderPriceVB.ComfirmOrderPriceVH.CouponClickListener.dispatchClick(
                state[0] as ComfirmOrderPriceVB.ComfirmOrderPriceVH.CouponClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
