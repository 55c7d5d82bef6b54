/*
 * Lets a Robust redirect take over the OpenClickListener click; otherwise handleOpenClick runs
 * with the listener, View and JoinPoint stored in state, and run returns null.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.OpenClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainFragmentInitViewModelObserversPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        // Single-entry type list: the proxy sees one Object array parameter.
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11502, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Indices 0 to 2 must hold listener, View and JoinPoint in that order, or these casts
        // throw.
        OpenClickListener.handleOpenClick(state[0] as OpenClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
