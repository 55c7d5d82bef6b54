/*
 * Redirect-or-fallback closure for the UpgradeMemberDialog click: a supported PatchProxy result is
 * handed back, otherwise UpgradeMemberDialogHandler.handleClick runs with the listener, View and
 * JoinPoint captured in state.
 */
package patch.user.widget

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.widget.UpgradeMemberDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UpgradeMemberDialogPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Shared by every instance and read once per run.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11341, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // A mistyped or missing state entry makes these casts throw; this fallback path returns
        // null.
        UpgradeMemberDialog.UpgradeMemberDialogHandler.handleClick(state[0] as UpgradeMemberDialog.UpgradeMemberDialogHandler, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
