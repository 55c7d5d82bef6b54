package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import l.b.b.c_2
import l.b.c.b.a

class OrderListDBindCall(os: Array<Any?>) : a(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // A patch covering this method returns early with its own result.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8172, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // state must hold the listener, view and c_2 in that order, otherwise the casts throw.
        OrderListViewBinder.ItemActionClickListener.invokeItemAction(
                state[0] as OrderListViewBinder.ItemActionClickListener?,
                state[1] as View?,
                state[2] as c_2?)
        return null
    }
}
