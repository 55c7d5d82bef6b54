/*
 * Around-closure for WelcomeActivity's primary click: run offers the call to a Robust redirect
 * through PatchProxy and, if it is unsupported, calls PrimaryClickListener.handleClick with the
 * captured listener, View and JoinPoint.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.WelcomeActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WelcomePrimaryClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        // The proxy receives one parameter, typed as an Object array.
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11567, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // These casts require the state order listener, View, JoinPoint.
        WelcomeActivity.PrimaryClickListener.handleClick(state[0] as WelcomeActivity.PrimaryClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
