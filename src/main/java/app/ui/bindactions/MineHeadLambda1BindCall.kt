/*
 * Forwards a stored MineHeadLambda1, view and JoinPoint to MineHeadLambda1.handleClick when
 * AspectJ proceeds through this closure, unless PatchProxy reports that a Robust patch handles
 * run.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MineHeadLambda1
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MineHeadLambda1BindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8023, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // state must have at least three entries. A shorter array throws
        // ArrayIndexOutOfBoundsException at the first missing index.
        val state = this.state
        // The lambda, view and JoinPoint come from slots 0 to 2, and wrong types throw.
        MineHeadLambda1.handleClick(
                state[0] as MineHeadLambda1?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
