/*
 * Wraps DeveloperToolActivity.BindClickListener's click body as an AspectJ around-closure. run()
 * asks Robust's PatchProxy first and returns the patch's result when it is supported. Otherwise it
 * runs the body and returns null.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.DeveloperToolActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeveloperToolBindAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2008, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // Listener, View and JoinPoint are taken from state in slots 0 to 2, as captured when the
        // closure was built.
        DeveloperToolActivity.BindClickListener.onClickBody(state[0] as DeveloperToolActivity.BindClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
