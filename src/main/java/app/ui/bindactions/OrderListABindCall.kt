/*
 * Passes the stored OrderDetailClickListener, view and JoinPoint to
 * OrderDetailClickListener.navigateToOrderDetail from this AspectJ closure's run method, after
 * letting a Robust patch take the call.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderDetailClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderListABindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8166, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slot 0 is cast to a non-null type, so a null listener throws before
        // navigateToOrderDetail is reached. The view and JoinPoint slots may be null.
        OrderDetailClickListener.navigateToOrderDetail(
                state[0] as OrderDetailClickListener,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
