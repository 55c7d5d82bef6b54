/*
 * Around-closure that runs MiniSearchClickListener.performClick with the stored listener, View and
 * JoinPoint when AspectJ advice proceeds, unless a Robust patch handles run() first.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.MiniSearchClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RnTestBindAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2078, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // state slot 0 must be the MiniSearchClickListener, slot 1 the View and slot 2 the
        // JoinPoint.
        MiniSearchClickListener.performClick(state[0] as MiniSearchClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
