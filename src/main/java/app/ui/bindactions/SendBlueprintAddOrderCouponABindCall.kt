package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.SendBlueprintAddVB
import l.b.b.c_2
import l.b.c.b.a

class SendBlueprintAddOrderCouponABindCall(os: Array<Any?>) : a(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // When a patch is installed for this method, the click dispatch below is skipped and the
        // patch result is returned.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8211, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // The slots hold the listener, view and c_2, and a wrong type throws.
        SendBlueprintAddVB.OrderCouponVH.OrderCouponClickListener.handleClick(
                state[0] as SendBlueprintAddVB.OrderCouponVH.OrderCouponClickListener?,
                state[1] as View?,
                state[2] as c_2?)
        return null
    }
}
