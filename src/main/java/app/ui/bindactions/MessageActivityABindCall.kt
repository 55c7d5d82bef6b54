/*
 * Wraps MessageActivityVB.OpenHrefListener.openHref in an AspectJ around-closure. Its run method
 * checks the Robust hook, then passes the stored listener, view and JoinPoint to openHref.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MessageActivityVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MessageActivityABindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // The false flag tells PatchProxy this is an instance method with this as receiver. The
        // class array and Any::class.java describe run's one array parameter and its return type.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7977, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slots 0 to 2 hold the listener, view and JoinPoint. A mistyped slot throws ClassCastException.
        MessageActivityVB.OpenHrefListener.openHref(
                state[0] as MessageActivityVB.OpenHrefListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
