/*
 * Forwards state to ConfirmReceiptClickListener.invokeConfirmReceiptListener from an AspectJ
 * around-closure. The constructor keeps the listener, view and JoinPoint, and run passes them on
 * unless a Robust patch handles the call first.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.ConfirmReceiptClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListFBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8178, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // Slot 0 is cast to the non-null ConfirmReceiptClickListener type, so a null receiver
        // throws. Only slots 1 and 2 accept null.
        val state = this.state
        // Listener, view and JoinPoint are read by position, and null slots pass.
        ConfirmReceiptClickListener.invokeConfirmReceiptListener(
                state[0] as ConfirmReceiptClickListener,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
