/*
 * Wraps the advice entry of RecyclerTestActivity.TestBinder.ItemClickListener as an AspectJ
 * around-closure. Unlike its siblings, it calls onClickAdvice rather than onClickBody, after a
 * Robust patch gets the first chance.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.RecyclerTestActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RecyclerTestBindAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2095, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // The item listener, View and JoinPoint come from state slots 0 to 2, as the casts
        // require.
        RecyclerTestActivity.TestBinder.ItemClickListener.onClickAdvice(state[0] as RecyclerTestActivity.TestBinder.ItemClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
