/*
 * Forwards an intercepted click in CommonListFilterWindow to
 * CommonListFilterClickHandler.handleClick, called in static form with the handler instance as
 * first argument; the handler, View and JoinPoint come from the state array captured when AspectJ
 * built this closure.
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class CommonListFilterClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7356,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        // Reached only without a supported patch, so the patch and the original handler never both
        // run for one call.
        run {
            com.talratra.module.goods.view.list.widget.CommonListFilterWindow.CommonListFilterClickHandler.handleClick(
                this.state[0] as com.talratra.module.goods.view.list.widget.CommonListFilterWindow.CommonListFilterClickHandler,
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
