/*
 * Wraps the click body of RNTestActivity.RnSearchHistoryViewBinder.HistoryClickListener as an
 * AspectJ around-closure. run() returns a supported Robust patch result, or runs that body with
 * the stored arguments.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.RNTestActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RnSearchHistoryClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2067, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // The order in state is HistoryClickListener, View, JoinPoint. Anything else fails at the
        // casts.
        RNTestActivity.RnSearchHistoryViewBinder.HistoryClickListener.onClickBody(state[0] as RNTestActivity.RnSearchHistoryViewBinder.HistoryClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
