/*
 * Wraps DeveloperToolActivity.ToolClickListener's click body as an AspectJ around-closure. Advice
 * that proceeds reaches this run(), which defers to a Robust patch when one reports support.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.DeveloperToolActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeveloperToolClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2005, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // The casts fix the constructor contract: listener at 0, clicked View at 1, JoinPoint at
        // 2.
        DeveloperToolActivity.ToolClickListener.onClickBody(state[0] as DeveloperToolActivity.ToolClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
