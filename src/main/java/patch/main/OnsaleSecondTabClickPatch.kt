/*
 * Wraps the second on-sale tab click so a Robust redirect can replace it; when PatchProxy reports
 * no support, selectTab runs with state's listener, View and JoinPoint, and run yields null.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.OnsaleSecondTabClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OnsaleSecondTabClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        // Args travel as one array element, matching redirectTypes.
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11476, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // A short state array or a wrong element type throws at these casts.
        OnsaleSecondTabClickListener.selectTab(state[0] as OnsaleSecondTabClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
