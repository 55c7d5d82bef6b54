/*
 * Serves as the AspectJ around-closure for
 * InvalidDescViewBinder.InvalidDescClickListener.handleClick. Construction stores the arguments as
 * state, and run forwards them once PatchProxy declines to redirect the call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.InvalidDescViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InvalidDescABindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7969, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slots are positional: listener, view, JoinPoint. Null entries are forwarded unchanged.
        InvalidDescViewBinder.InvalidDescClickListener.handleClick(
                state[0] as InvalidDescViewBinder.InvalidDescClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        // When the body runs, run yields null to whatever proceeded, whatever the listener call
        // did. Only the patched path returns a value of its own.
        return null
    }
}
