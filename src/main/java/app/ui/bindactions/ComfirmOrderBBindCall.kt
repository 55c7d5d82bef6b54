/*
 * Acts as an AspectJ around-closure that forwards a stored listener, view and JoinPoint to
 * ComfirmOrderVB.ComfirmOrderVH.CouponClickListener.notifyCouponSelected. Its run method first
 * offers the call to Robust's PatchProxy. Only when no patch takes it does the body read the
 * constructor's state array and make the call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.ComfirmOrderVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ComfirmOrderBBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // The run argument goes only to the patch hook, wrapped as a single element. The values
        // that are forwarded come from state.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7942, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slot order is listener, view, JoinPoint. Reordering the stored state breaks these casts at
        // runtime.
        ComfirmOrderVB.ComfirmOrderVH.CouponClickListener.notifyCouponSelected(
                state[0] as ComfirmOrderVB.ComfirmOrderVH.CouponClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
