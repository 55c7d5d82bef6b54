/*
 * Invokes CancelOrderClickListener.invokeCancelListener from run with the receiver, view and
 * JoinPoint stored when this AspectJ closure was built. A Robust patch gets the first chance to
 * handle run and can skip the call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.CancelOrderClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListCBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8169, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // The receiver cast is non-null, so state[0] must hold a CancelOrderClickListener. A null
        // or another type throws.
        val state = this.state
        // Receiver, view and JoinPoint come from state 0, 1 and 2.
        CancelOrderClickListener.invokeCancelListener(
                state[0] as CancelOrderClickListener,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
