/*
 * Routes the SetActivity settings click either to a Robust redirect, when PatchProxy reports it
 * supported, or to SettingClickListener.handleClick with state's listener, View and JoinPoint; the
 * redirect result is passed back, while the fallback yields null.
 */
package app.patch.module.user.view.set

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.set.SetActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SettingClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        // Describes the one parameter the proxy receives: an Object array.
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11230, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // State order is listener, View, JoinPoint; reordering it breaks these casts.
        SetActivity.SettingClickListener.handleClick(state[0] as SetActivity.SettingClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
