/*
 * Around-closure for the RefundMustKnowDialog click: run consults a Robust redirect via PatchProxy
 * and returns its result when supported, and otherwise calls
 * RefundMustKnowDialogHandler.handleClick with state's listener, View and JoinPoint.
 */
package patch.user.widget

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.widget.RefundMustKnowDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RefundMustKnowDialogPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        // One parameter type, an Object array, describes what the proxy receives.
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11323, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Needs listener, View and JoinPoint at state indices 0, 1 and 2; this path returns null.
        RefundMustKnowDialog.RefundMustKnowDialogHandler.handleClick(state[0] as RefundMustKnowDialog.RefundMustKnowDialogHandler, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
