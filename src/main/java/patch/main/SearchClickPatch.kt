/*
 * Runs the search click through a Robust check first: PatchProxy's result is returned when
 * supported, else navigateToSearch gets the listener, View and JoinPoint from state.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.SearchClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SearchClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Static and shared by every instance of this closure.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11486, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Only state feeds this call; the args passed to run go to the proxy alone.
        SearchClickListener.navigateToSearch(state[0] as SearchClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
