/*
 * Offers a woven click to Robust and otherwise calls
 * MainHeaderBannerViewBinder.FenleiItemClickListener.openHref with the saved listener, View and
 * JoinPoint, like the BannerViewBinderAA and FenleiViewBinderAA closures.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderFenleiV130VBAAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11756, arrayOf(Array<Any>::class.java), Any::class.java)
        // The replacement's result is returned untouched when isSupported is true.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The state array must hold the listener, the View and the JoinPoint at indexes 0 to
            // 2.
            MainHeaderBannerViewBinder.FenleiItemClickListener.openHref(this.state[0] as MainHeaderBannerViewBinder.FenleiItemClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            // Null is returned after the click body runs.
            null
        }
    }
}
