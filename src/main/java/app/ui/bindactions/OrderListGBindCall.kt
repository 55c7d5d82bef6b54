/*
 * Carries a listener, view and JoinPoint in its AspectJ state and hands them to
 * OrderListViewBinder.PrimaryActionClickListener.handleClick when run is called. PatchProxy.proxy
 * runs first, and a Robust patch that accepts the call returns its own result instead.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListGBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8181, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        // isSupported stays false while changeQuickRedirect is null, so without a patch control
        // reaches handleClick.
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // State is positional: listener, view, JoinPoint. The nullable casts admit nulls but not wrong
        // types.
        OrderListViewBinder.PrimaryActionClickListener.handleClick(
                state[0] as OrderListViewBinder.PrimaryActionClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
