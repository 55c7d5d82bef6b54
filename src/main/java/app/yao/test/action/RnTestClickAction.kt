/*
 * Around-closure that runs MiniOpenClickListener.performClick when AspectJ advice proceeds. A
 * supported Robust patch result is returned in its place.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.MiniOpenClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RnTestClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2075, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // The arguments come from state in the order listener, View, JoinPoint. run's args are
        // passed only to the patch.
        MiniOpenClickListener.performClick(state[0] as MiniOpenClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
