/*
 * Calls CouponAddViewBinder.CouponAddClickListener.handleClick with the three values held in the
 * closure's state, unless a Robust patch handles run first.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.CouponAddViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CouponAddBBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7956, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slot 0 is the listener, 1 the view and 2 the JoinPoint. Each cast is nullable, so nulls
        // pass through, while a value of the wrong type throws ClassCastException.
        CouponAddViewBinder.CouponAddClickListener.handleClick(
                state[0] as CouponAddViewBinder.CouponAddClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
