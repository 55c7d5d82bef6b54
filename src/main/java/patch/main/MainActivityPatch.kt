/*
 * Wraps the rocket click so a Robust redirect can replace it: if PatchProxy returns a supported
 * result, that result is returned, else resetToFirstFragment runs with the listener, View and
 * JoinPoint captured in state.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.RocketClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainActivityPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Starts null; run reads it into a local on each call.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11410, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // A missing or mistyped state entry makes a cast here throw.
        RocketClickListener.resetToFirstFragment(state[0] as RocketClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
