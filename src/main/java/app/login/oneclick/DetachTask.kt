/*
 * AspectJ around closure that, when run, passes the listener, the clicked View and the join point
 * stored in its state array to ToggleClickListener.toggleSelected. A PatchProxy check runs first,
 * and a supported patch's result is returned instead.
 */
package app.login.oneclick

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DetachTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(os), this, changeQuickRedirect, false, 88, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // 执行被切面包裹的原始点击方法
        val state = this.state
        // State must hold the listener at index 0, the View at 1 and the JoinPoint at 2, or these
        // casts throw.
        ToggleClickListener.toggleSelected(state[0] as ToggleClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
