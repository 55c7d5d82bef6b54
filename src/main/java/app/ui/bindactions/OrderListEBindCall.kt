package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import l.b.b.c_2
import l.b.c.b.a

class OrderListEBindCall(os: Array<Any?>) : a(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // If a patch handles this method, the delete dispatch below is skipped and the patch
        // result is returned.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8175, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // The order of state is fixed: listener, view, c_2.
        OrderListViewBinder.DeleteOrderClickListener.invokeDeleteListener(
                state[0] as OrderListViewBinder.DeleteOrderClickListener?,
                state[1] as View?,
                state[2] as c_2?)
        return null
    }
}
