/*
 * Carries an intercepted click in CommonListFilterWindow through AspectJ advice: run consults the
 * Robust proxy, then passes state[0], state[1] and state[2] (the handler, View and JoinPoint) to
 * CommonListFilterSecondClickHandler.handleClick.
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class CommonListFilterSecondClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7359,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            // A state array with fewer than three entries, or with entries in another order,
            // throws here before the handler runs.
            com.talratra.module.goods.view.list.widget.CommonListFilterWindow.CommonListFilterSecondClickHandler.handleClick(
                this.state[0] as com.talratra.module.goods.view.list.widget.CommonListFilterWindow.CommonListFilterSecondClickHandler,
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        // The advice gets null on this path.
        return null;
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
