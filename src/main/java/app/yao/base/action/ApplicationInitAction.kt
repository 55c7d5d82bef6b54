/*
 * Wraps YaoApplication's onCreate body as an AspectJ around-closure for advice to proceed into. A
 * Robust patch may take the call first.
 */
package app.yao.base.action

import com.common.yao.view.base.YaoApplication
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ApplicationInitAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1839, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // Only two slots are read: the application at 0 and the JoinPoint at 1, both cast from the
        // array passed to the constructor.
        YaoApplication.onCreateBody(state[0] as YaoApplication, state[1] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
