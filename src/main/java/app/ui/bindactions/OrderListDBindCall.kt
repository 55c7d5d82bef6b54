/*
 * Forwards the closure's stored receiver, view and JoinPoint to
 * ItemActionClickListener.invokeItemAction when AspectJ proceeds. The run method asks PatchProxy
 * first and returns a patch's result unchanged if one is accepted.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.ItemActionClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListDBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8172, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // Slots 1 and 2 accept null, but a null in state[0] throws because it is cast to the
        // non-null ItemActionClickListener.
        val state = this.state
        // state must hold the listener, view and JoinPoint in that order, otherwise the casts throw.
        ItemActionClickListener.invokeItemAction(
                state[0] as ItemActionClickListener,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
