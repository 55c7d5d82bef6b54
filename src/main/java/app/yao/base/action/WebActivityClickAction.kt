/*
 * Wraps the click body of YaoWebActivity.WebClickListener as an AspectJ around-closure. When
 * advice proceeds, run() tries a Robust patch and otherwise runs that body with the captured
 * arguments.
 */
package app.yao.base.action

import android.view.View
import com.common.yao.view.base.YaoWebActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WebActivityClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1906, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // The order in state is listener, clicked View, JoinPoint. run's own args reach only the
        // patch call.
        YaoWebActivity.WebClickListener.onClickBody(state[0] as YaoWebActivity.WebClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
