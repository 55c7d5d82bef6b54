/*
 * Continues an intercepted click for SearchHistoryViewBinder: run asks the Robust proxy first and,
 * if no patch is supported, calls SearchHistoryClickHandler.handleClick in static form with the
 * handler, View and JoinPoint from state.
 */
package goods.search.history

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class SearchHistoryClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7481,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        // Kotlin's run scope only groups the call; its value is dropped and null is returned
        // below.
        run {
            com.talratra.module.goods.view.search.adapter.SearchHistoryViewBinder.SearchHistoryClickHandler.handleClick(
                this.state[0] as com.talratra.module.goods.view.search.adapter.SearchHistoryViewBinder.SearchHistoryClickHandler,
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        return null;
    }

    companion object {

        /**
         * Read on every run call, so a patch assigned later takes effect for the clicks that
         * follow.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
