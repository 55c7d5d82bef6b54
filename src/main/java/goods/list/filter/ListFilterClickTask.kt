/*
 * Lets AspectJ advice proceed with an intercepted ListFilterWindow click: unless a Robust patch
 * takes over, run passes the listener, View and JoinPoint, read in that order from state, to
 * ResetClickListener.resetSelection.
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class ListFilterClickTask(args: Array<Any?>) : AroundClosure(args) {
    /**
     * The args parameter only feeds the patch proxy; the default path reads everything from the
     * state set at construction.
     */
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7390,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            com.talratra.module.goods.view.list.widget.ListFilterWindow.ResetClickListener.resetSelection(
                this.state[0] as com.talratra.module.goods.view.list.widget.ListFilterWindow.ResetClickListener,
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        return null;
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
