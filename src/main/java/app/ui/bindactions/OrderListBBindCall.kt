/*
 * Backs an AspectJ around-closure that calls CashierClickListener.navigateToCashier with a
 * receiver, view and JoinPoint held in state. Robust's PatchProxy is checked at the start of run,
 * and an accepted patch returns in place of the call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.CashierClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListBBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8159, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // Slot 0 is cast to the non-null CashierClickListener type, so a null there throws. Slots
        // 1 and 2 accept null.
        val state = this.state
        // Slots are positional: receiver, view, JoinPoint. Casts are nullable, so null passes through,
        // but a wrong type throws.
        CashierClickListener.navigateToCashier(
                state[0] as CashierClickListener,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
