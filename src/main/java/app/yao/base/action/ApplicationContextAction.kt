/*
 * Wraps YaoApplication's attachBaseContextWithMultiDex body as an AspectJ around-closure, so
 * advice around attaching the base Context can proceed into it. A Robust patch gets the call
 * first.
 */
package app.yao.base.action

import android.content.Context
import com.common.yao.view.base.YaoApplication
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ApplicationContextAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1840, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // state must hold the application, the Context and the JoinPoint in slots 0 to 2, or a
        // cast throws. The body returns nothing, so run yields null.
        YaoApplication.attachBaseContextWithMultiDex(state[0] as YaoApplication, state[1] as Context, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
