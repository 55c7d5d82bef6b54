package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import l.b.b.c_2
import l.b.c.b.a

class OrderListHBindCall(os: Array<Any?>) : a(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // With a matching patch installed, the body is skipped and the patch result is returned.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8184, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // The order is listener, view, c_2. A mistyped slot throws ClassCastException.
        OrderListViewBinder.SecondaryActionClickListener.handleClick(
                state[0] as OrderListViewBinder.SecondaryActionClickListener?,
                state[1] as View?,
                state[2] as c_2?)
        return null
    }
}
