/*
 * Wraps OrderListViewBinder.OrderNumberCallbackClickListener.handleClick in an AspectJ
 * around-closure. The run method consults Robust's PatchProxy, then forwards the listener, view
 * and JoinPoint held in state.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListIBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // Example: with changeQuickRedirect still null, isSupported is false and the early return
        // is skipped. handleClick then receives state[0], state[1] and state[2].
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8187, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slots 0, 1 and 2 hold the listener, view and JoinPoint, and nulls are forwarded.
        OrderListViewBinder.OrderNumberCallbackClickListener.handleClick(
                state[0] as OrderListViewBinder.OrderNumberCallbackClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        // null is returned once handleClick finishes.
        return null
    }
}
