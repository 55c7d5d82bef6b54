/*
 * Routes a proceed on this AspectJ closure to
 * MessageCouponVB.Companion.CouponClickListener.handleClick with the listener, view and JoinPoint
 * saved at construction. The Robust check comes first, so a patch can return early with its own
 * result.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MessageCouponVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MessageCouponABindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7995, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        // isSupported is false while no patch is set, so this early return happens only on the
        // patched path.
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Listener, view and JoinPoint occupy slots 0, 1 and 2 of state.
        MessageCouponVB.Companion.CouponClickListener.handleClick(
                state[0] as MessageCouponVB.Companion.CouponClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
