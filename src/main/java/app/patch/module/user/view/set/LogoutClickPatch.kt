/*
 * Around-closure for the SetActivity logout click with a Robust redirect in front: PatchProxy is
 * consulted first, and handleLogout on the captured listener, View and JoinPoint runs only when
 * the redirect does not support the call.
 */
package app.patch.module.user.view.set

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.set.SetActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LogoutClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11227, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // This path returns null to the caller whatever handleLogout does.
        SetActivity.LogoutClickListener.handleLogout(state[0] as SetActivity.LogoutClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
