/*
 * Wraps the click body of YaoActivity.ViewClickListener as an AspectJ around-closure that advice
 * can proceed into. run() first offers the call to a Robust patch and returns that patch's result
 * when it is supported.
 */
package app.yao.base.action

import android.view.View
import com.common.yao.view.base.YaoActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ActivityClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1818, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // Arguments come from state, the constructor's array, not from run's args: slot 0 holds
        // the listener, slot 1 the View and slot 2 the JoinPoint.
        YaoActivity.ViewClickListener.onClickBody(state[0] as YaoActivity.ViewClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
