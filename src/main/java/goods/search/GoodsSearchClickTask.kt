/*
 * Routes an intercepted GoodsSearchActivity click to CancelClickListener.finishActivity, passing
 * the listener, View and JoinPoint from state in that order, unless the Robust proxy reports a
 * supported patch whose result is returned instead.
 */
package goods.search

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class GoodsSearchClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7410,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        // Any patch result, null included, goes straight back to the advice.
        if (result.isSupported) {
            return result.result
        }
        run {
            com.talratra.module.goods.view.search.GoodsSearchActivity.CancelClickListener.finishActivity(
                this.state[0] as com.talratra.module.goods.view.search.GoodsSearchActivity.CancelClickListener,
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        return null;
    }

    companion object {

        /**
         * Shared by every instance of this closure, since it lives in the companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
