/*
 * Wraps DeveloperToolActivity.ImportClickListener's click body as an AspectJ around-closure. A
 * patch result wins when supported; otherwise the body runs with the listener, View and JoinPoint
 * kept in state.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.DeveloperToolActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeveloperToolImportAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2026, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            // In that case the patch's value is returned as is, and onClickBody is never called.
            return result.result
        }
        DeveloperToolActivity.ImportClickListener.onClickBody(state[0] as DeveloperToolActivity.ImportClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
