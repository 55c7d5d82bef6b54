/*
 * Bridges an AspectJ around-advice back to the original click code: run forwards the listener,
 * View and JoinPoint stored in state to BindClickListener.handleClick, after giving a Robust patch
 * the first chance to answer.
 */
package goods.list.action

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class GoodActClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7262,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            // State must hold listener, View and JoinPoint in that order; any other order fails
            // these casts.
            com.talratra.module.goods.view.list.adapter.GoodActVB.BindClickListener.handleClick(
                this.state[0] as com.talratra.module.goods.view.list.adapter.GoodActVB.BindClickListener,
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        // The default path always yields null to the advice.
        return null;
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
