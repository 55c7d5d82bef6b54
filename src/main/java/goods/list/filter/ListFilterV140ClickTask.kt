/*
 * Forwards an intercepted click to the package-level ResetClickListener.deselectAll after checking
 * the Robust proxy; the listener, View and JoinPoint are read from state positions 0, 1 and 2.
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class ListFilterV140ClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7375,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            // Unlike ListFilterClickTask, this targets the widget-level ResetClickListener, not
            // the one nested in ListFilterWindow.
            com.talratra.module.goods.view.list.widget.ResetClickListener.deselectAll(
                this.state[0] as com.talratra.module.goods.view.list.widget.ResetClickListener,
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
