/*
 * Lets AspectJ advice proceed with an intercepted click in GoodsSearchActivity by calling
 * ClearClickListener.clearSearchInput with the listener, View and JoinPoint held in state, unless
 * a Robust patch returns a supported result first.
 */
package goods.search

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class GoodsSearchClearClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7413,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            com.talratra.module.goods.view.search.GoodsSearchActivity.ClearClickListener.clearSearchInput(
                this.state[0] as com.talratra.module.goods.view.search.GoodsSearchActivity.ClearClickListener,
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
