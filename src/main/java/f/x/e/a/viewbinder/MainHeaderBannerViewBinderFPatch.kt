/*
 * Dispatches a woven click on SecretClickListener to Robust or, failing that, to invokeCallback
 * with the three values passed to the constructor.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderBannerViewBinderFPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * Robust fills in this static Java field at runtime, and PatchProxy consults it on each
         * call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11674, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The state order is listener, View, JoinPoint, and a mismatched entry throws
            // ClassCastException here.
            MainHeaderBannerViewBinder.SecretClickListener.invokeCallback(this.state[0] as MainHeaderBannerViewBinder.SecretClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
