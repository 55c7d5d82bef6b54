/*
 * Routes a woven click through Robust and, if nothing handles it, to
 * MainHeaderBannerViewBinder.CentralBannerClickListener.openCentralHref;
 * MainHeaderBannerViewBinderHPatch makes the same fallback call.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderAdVBAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * Robust sets this field at runtime, and PatchProxy reads it on every run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11643, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The state array is expected to hold the listener, the View and the JoinPoint in that
            // order; other types throw ClassCastException before openCentralHref runs.
            MainHeaderBannerViewBinder.CentralBannerClickListener.openCentralHref(this.state[0] as MainHeaderBannerViewBinder.CentralBannerClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
