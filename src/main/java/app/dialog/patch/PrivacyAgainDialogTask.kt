/*
 * Calls PrivacyAgainDialog.CancelClickListener.handleClick from an AspectJ around closure, giving
 * the Robust PatchProxy hook the first chance to handle the call.
 */
package app.dialog.patch

import android.view.View
import com.talratra.view.main.widget.PrivacyAgainDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PrivacyAgainDialogTask(os: Array<Any?>) : AroundClosure(os) {
    public override fun run(obj: Array<Any?>): Any? {
        val `class` = arrayOf<Class<*>>(Array<Any>::class.java)
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 2577, `class`, Any::class.java)
        // Supported means a patch handled the call, so its value is returned and the listener is
        // not called.
        if (proxy.isSupported) {
            return proxy.result
        }
        // Expects listener, View and JoinPoint in state slots 0 to 2.
        var state = this.state

        PrivacyAgainDialog.CancelClickListener.handleClick(state[0] as PrivacyAgainDialog.CancelClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
