/*
 * Around-closure for the first on-sale tab click: a supported PatchProxy result is returned
 * directly; otherwise selectTab is called on the listener, View and JoinPoint captured in state.
 */
package patch.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.OnsaleFirstTabClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OnsaleFirstTabClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Read once per run into a local, then handed to PatchProxy.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11473, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Whatever selectTab does, this path returns null to the caller.
        OnsaleFirstTabClickListener.selectTab(state[0] as OnsaleFirstTabClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
