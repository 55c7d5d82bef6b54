/*
 * Calls DeleteOrderClickListener.invokeDeleteListener with the listener, view and JoinPoint saved
 * in this AspectJ closure's state, after PatchProxy has declined to redirect run to a Robust
 * patch.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.DeleteOrderClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListEBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8175, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // state[0] is cast to a non-null type, so it must not be null. The view and JoinPoint may
        // be null.
        val state = this.state
        // The order of state is fixed: listener, view, JoinPoint.
        DeleteOrderClickListener.invokeDeleteListener(
                state[0] as DeleteOrderClickListener,
                state[1] as View?,
                state[2] as JoinPoint?)
        // On this path the caller gets null. Only a patch supplies a value.
        return null
    }
}
