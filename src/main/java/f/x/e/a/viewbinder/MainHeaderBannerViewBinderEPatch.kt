/*
 * Lets a Robust replacement answer a woven click on RuleClickListener; if none does,
 * navigateToRule runs with the listener, View and JoinPoint stored in state.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderBannerViewBinderEPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11671, arrayOf(Array<Any>::class.java), Any::class.java)
        // A supported dispatch returns the replacement's result and skips navigateToRule entirely.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // Indexes 0, 1 and 2 must exist and match these casts, or the click throws.
            MainHeaderBannerViewBinder.RuleClickListener.navigateToRule(this.state[0] as MainHeaderBannerViewBinder.RuleClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
