/*
 * Resumes an intercepted click through the widget-level OkClickListener.confirmSelection once the
 * Robust proxy reports no supported patch; the listener, View and JoinPoint come from the closure
 * state in that order.
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class ListFilterV140OkClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7378,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            // This is the package-level OkClickListener, distinct from the
            // ListFilterWindow.OkClickListener used by ListFilterOkClickTask.
            com.talratra.module.goods.view.list.widget.OkClickListener.confirmSelection(
                this.state[0] as com.talratra.module.goods.view.list.widget.OkClickListener,
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        // Null is returned to the advice after confirmSelection.
        return null;
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
