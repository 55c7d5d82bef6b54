/*
 * Redirect-then-fallback wrapper for the MainFragmentInitView7Handler click: PatchProxy gets the
 * first chance, and handleClick on the listener, View and JoinPoint held in state runs only when
 * its result is not supported.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.MainFragmentInitView7Handler
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainFragmentInitView7Patch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * One static redirect per class, shared by all instances.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11496, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Args are ignored here; only state feeds the handler.
        MainFragmentInitView7Handler.handleClick(state[0] as MainFragmentInitView7Handler, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
