/*
 * Wraps the click body of YaoWebActivity.WebLoadClickListener as an AspectJ around-closure. It
 * runs when advice proceeds, unless a Robust patch returns a supported result first.
 */
package app.yao.base.action

import android.view.View
import com.common.yao.view.base.YaoWebActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WebActivityLoadAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1909, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // state[0] must be a WebLoadClickListener, state[1] a View and state[2] a JoinPoint, or
        // the casts throw ClassCastException.
        YaoWebActivity.WebLoadClickListener.onClickBody(state[0] as YaoWebActivity.WebLoadClickListener, state[1] as View, state[2] as JoinPoint)
        // The wrapped body returns nothing, so proceeding yields null.
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
