/*
 * An AspectJ around-closure that calls MineHeadLambda2.handleClick with the lambda, view and
 * JoinPoint captured in its state. PatchProxy.proxy runs first on every run call, and its result
 * is returned directly when a Robust patch accepts it.
 */
package app.ui.bindactions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.itemviewbinder.MineHeadLambda2
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MineHeadLambda2BindCall(os: Array<Any?>) : AroundClosure(os) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(os: Array<Any?>): Any? {
        // Example: a patch that accepts the call makes isSupported true, and its result goes back
        // without touching state.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 8027, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        val state = this.state
        // Slots are positional: lambda, view, JoinPoint. Null slots are passed on as null.
        MineHeadLambda2.handleClick(
                state[0] as MineHeadLambda2?,
                state[1] as View?,
                state[2] as JoinPoint?)
        return null
    }
}
