/*
 * Forwards three values kept from construction to
 * ComfirmOrderVB.ComfirmOrderVH.LicenseClickListener.openLicense when AspectJ proceeds through
 * this closure. PatchProxy.proxy is consulted first, so a Robust patch can replace the whole body.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.ComfirmOrderVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ComfirmOrderBindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 7939, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Index 0 is the listener, 1 the view and 2 the JoinPoint value.
        ComfirmOrderVB.ComfirmOrderVH.LicenseClickListener.openLicense(
                state[0] as ComfirmOrderVB.ComfirmOrderVH.LicenseClickListener?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
