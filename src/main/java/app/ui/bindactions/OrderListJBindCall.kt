/*
 * Calls OrderListViewBinder.OrderNumberActionClickListener.handleClick with the listener, view and
 * JoinPoint captured by this AspectJ closure, once PatchProxy.proxy has reported that no Robust
 * patch takes over run.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListJBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8190, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // Each cast is nullable, so nulls reach handleClick. A value of another type throws
        // ClassCastException, and a state with fewer than three entries throws on indexing.
        val state = this.state
        // This expects the listener, view and JoinPoint in that order within state.
        OrderListViewBinder.OrderNumberActionClickListener.handleClick(
                state[0] as OrderListViewBinder.OrderNumberActionClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
