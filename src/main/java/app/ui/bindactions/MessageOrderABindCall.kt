/*
 * Invokes MessageOrderVB.Companion.OrderClickListener.handleClick from an AspectJ around-closure,
 * reading its three arguments from the state array passed to the constructor. Before that, run
 * gives a Robust patch the chance to supply the result.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MessageOrderVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MessageOrderABindCall(os: Array<Any?>) : AroundClosure(os) {
    /**
     * changeQuickRedirect lives in the companion, so all instances of this class share it and one
     * assignment affects every one of them.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8002, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // state holds the listener, view and JoinPoint by index, and nulls pass.
        MessageOrderVB.Companion.OrderClickListener.handleClick(
                state[0] as MessageOrderVB.Companion.OrderClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
