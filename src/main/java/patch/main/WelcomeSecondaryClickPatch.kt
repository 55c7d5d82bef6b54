/*
 * Lets a Robust redirect replace WelcomeActivity's secondary click; without support from
 * PatchProxy, SecondaryClickListener.handleClick runs with state's listener, View and JoinPoint,
 * and run returns null.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.WelcomeActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WelcomeSecondaryClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Read afresh on each run, so a redirect assigned between clicks applies to the next one.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11580, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            // A supported result goes back unchanged, and the handler below never runs.
            return redirectResult.result
        }
        WelcomeActivity.SecondaryClickListener.handleClick(state[0] as WelcomeActivity.SecondaryClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
