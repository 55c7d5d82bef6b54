/*
 * Around-closure for the MainFragmentInitView6Handler click: run checks a Robust redirect through
 * PatchProxy and, if it is unsupported, calls handleClick with state's listener, View and
 * JoinPoint, returning null.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.MainFragmentInitView6Handler
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainFragmentInitView6Patch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        // The whole args array becomes one element here so it matches redirectTypes.
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11491, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            // Redirect output is passed back unchanged, and the handler below is skipped entirely.
            return redirectResult.result
        }
        MainFragmentInitView6Handler.handleClick(state[0] as MainFragmentInitView6Handler, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
