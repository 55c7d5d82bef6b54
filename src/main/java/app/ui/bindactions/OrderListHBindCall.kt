/*
 * Invokes OrderListViewBinder.SecondaryActionClickListener.handleClick with the three values
 * stored at construction. It acts as the AspectJ around-closure whose run is reached on proceed,
 * and a Robust patch can intercept run through PatchProxy before the call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListHBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8184, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // state is the constructor's array. The os given to run goes only to the patch hook.
        val state = this.state
        // The order is listener, view, JoinPoint. A mistyped slot throws ClassCastException.
        OrderListViewBinder.SecondaryActionClickListener.handleClick(
                state[0] as OrderListViewBinder.SecondaryActionClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
