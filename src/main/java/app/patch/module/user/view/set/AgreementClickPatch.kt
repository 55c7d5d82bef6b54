/*
 * Around-closure for the SetActivity agreement click: a supported PatchProxy result is returned as
 * is, otherwise navigateAgreement runs on the captured listener, View and JoinPoint.
 */
package app.patch.module.user.view.set

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.set.SetActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AgreementClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        // Args go in as one array element, matching the single Array type in redirectTypes.
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11218, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        // Needs state at indices 0 to 2 in this order; a short array or a wrong type makes these
        // casts throw.
        SetActivity.AgreementClickListener.navigateAgreement(state[0] as SetActivity.AgreementClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
