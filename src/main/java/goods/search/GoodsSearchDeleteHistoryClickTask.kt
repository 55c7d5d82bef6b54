/*
 * Resumes an intercepted GoodsSearchActivity click by handing the listener, View and JoinPoint
 * stored in state to DeleteHistoryClickListener.clearHistory; the Robust proxy is consulted first,
 * and a supported patch result is returned in its place.
 */
package goods.search

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class GoodsSearchDeleteHistoryClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7416,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            // The cast order, listener then View then JoinPoint, must match the array the advice
            // built, or a ClassCastException is thrown before clearHistory runs.
            com.talratra.module.goods.view.search.GoodsSearchActivity.DeleteHistoryClickListener.clearHistory(
                this.state[0] as com.talratra.module.goods.view.search.GoodsSearchActivity.DeleteHistoryClickListener,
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
