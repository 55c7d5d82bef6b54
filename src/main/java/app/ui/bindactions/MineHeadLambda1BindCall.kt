package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MineHeadLambda1
import l.b.b.c_2
import l.b.c.b.a

class MineHeadLambda1BindCall(os: Array<Any?>) : a(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // When a patch for this method is installed, it returns early with its own result.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8023, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // The lambda, view and c_2 come from slots 0 to 2, and wrong types throw.
        MineHeadLambda1.handleClick(
                state[0] as MineHeadLambda1?,
                state[1] as View?,
                state[2] as c_2?)
        return null
    }
}
