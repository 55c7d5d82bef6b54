package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import l.b.b.c_2
import l.b.c.b.a

class OrderListCBindCall(os: Array<Any?>) : a(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // With no patch installed for this method, isSupported is false and the original cancel
        // dispatch runs.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8169, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Receiver, view and c_2 come from state 0, 1 and 2.
        OrderListViewBinder.CancelOrderClickListener.invokeCancelListener(
                state[0] as OrderListViewBinder.CancelOrderClickListener?,
                state[1] as View?,
                state[2] as c_2?)
        return null
    }
}
