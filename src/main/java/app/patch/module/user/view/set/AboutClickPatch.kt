/*
 * Runs the SetActivity about-entry click as an AspectJ around-closure: run offers the call to a
 * Robust redirect through PatchProxy and, unless that redirect takes it, calls navigateAbout with
 * the listener, View and JoinPoint stored in state.
 */
package app.patch.module.user.view.set

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.set.SetActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AboutClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    companion object {
        /**
         * Shared by every instance of this closure; run reads it afresh on each call.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<out Any>): Any? {
        val redirectParams = arrayOf<Any>(args)
        val redirectTarget = changeQuickRedirect
        val redirectTypes = arrayOf<Class<*>>(Array<Any>::class.java)
        // Hand over to a loaded Robust patch, if any.
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 11221, redirectTypes, Any::class.java)
        if (redirectResult.isSupported) {
            return redirectResult.result
        }
        SetActivity.AboutClickListener.navigateAbout(state[0] as SetActivity.AboutClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
