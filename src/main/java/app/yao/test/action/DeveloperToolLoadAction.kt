/*
 * Wraps DeveloperToolActivity.LoadClickListener's click body as an AspectJ around-closure that
 * advice can proceed into, after giving a Robust patch the first chance to answer.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.DeveloperToolActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeveloperToolLoadAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2011, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // state must be laid out as listener, View, JoinPoint, matching the three casts.
        DeveloperToolActivity.LoadClickListener.onClickBody(state[0] as DeveloperToolActivity.LoadClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
