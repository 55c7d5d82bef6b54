/*
 * Holds the arguments for MessageAssistantVB.LinkClickListener.openLink and invokes it from run,
 * the method AspectJ calls on proceed. A Robust patch registered on changeQuickRedirect can answer
 * instead, and then openLink is not called.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MessageAssistantVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MessageAssistantABindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7987, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // state is the array given to the constructor. The os passed to run is not read here.
        val state = this.state
        // This expects listener, view and JoinPoint at indices 0, 1 and 2. A wrong type throws.
        MessageAssistantVB.LinkClickListener.openLink(
                state[0] as MessageAssistantVB.LinkClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
