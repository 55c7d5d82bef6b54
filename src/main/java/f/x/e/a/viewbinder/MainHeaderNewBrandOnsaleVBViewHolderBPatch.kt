/*
 * Dispatches a woven click on MainHeaderNewBrandOnsaleVB.SingleItemClickListener to Robust or, if
 * nothing handles it, to its openHref with the three constructor values.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderNewBrandOnsaleVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderNewBrandOnsaleVBViewHolderBPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * Robust sets this Java static at runtime, and it is separate from the field in
         * MainHeaderNewBrandOnsaleVBViewHolderAPatch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11781, arrayOf(Array<Any>::class.java), Any::class.java)
        // A supported dispatch skips openHref and returns the replacement's result.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // Mismatched state entries throw ClassCastException.
            MainHeaderNewBrandOnsaleVB.SingleItemClickListener.openHref(this.state[0] as MainHeaderNewBrandOnsaleVB.SingleItemClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
