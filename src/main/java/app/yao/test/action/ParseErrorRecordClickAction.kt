/*
 * Wraps ParseErrorRecordActivity.RecordClickListener's click body as an AspectJ around-closure.
 * When advice proceeds, a Robust patch is tried first and the body runs only when the patch
 * reports no support.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.ParseErrorRecordActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ParseErrorRecordClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 2050, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // state must hold the RecordClickListener, the clicked View and the JoinPoint in that
        // order.
        ParseErrorRecordActivity.RecordClickListener.onClickBody(state[0] as ParseErrorRecordActivity.RecordClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
