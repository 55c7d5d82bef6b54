/*
 * Wraps DeveloperToolActivity.SwitchClickListener's click body as an AspectJ around-closure.
 * Proceeding advice lands in run(), which may be redirected by a Robust patch.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.DeveloperToolActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeveloperToolSwitchAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2014, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // Casts state[0..2] to listener, View and JoinPoint. A mismatch throws ClassCastException.
        DeveloperToolActivity.SwitchClickListener.onClickBody(state[0] as DeveloperToolActivity.SwitchClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
