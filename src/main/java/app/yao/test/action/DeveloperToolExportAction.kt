/*
 * Wraps DeveloperToolActivity.ExportClickListener's click body as an AspectJ around-closure. When
 * advice proceeds, a Robust patch is consulted first, and the original body runs only if the patch
 * does not handle the call.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.DeveloperToolActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeveloperToolExportAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2023, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // Slot 0 holds the listener, slot 1 the View and slot 2 the JoinPoint.
        DeveloperToolActivity.ExportClickListener.onClickBody(state[0] as DeveloperToolActivity.ExportClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
