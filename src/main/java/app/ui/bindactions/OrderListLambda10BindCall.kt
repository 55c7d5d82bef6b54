/*
 * Replays a call to OrderListLambda10.handleClick from an AspectJ around-closure, passing the
 * lambda, view and JoinPoint stored as state. The run method first goes through PatchProxy.proxy,
 * so a Robust patch can return a result instead.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListLambda10
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListLambda10BindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // The parameter and return classes describe run itself: one array argument and an Any
        // result.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8163, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // State is positional: lambda, then view, then JoinPoint. A mistyped entry throws
        // ClassCastException.
        OrderListLambda10.handleClick(
                state[0] as OrderListLambda10?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
