/*
 * Lets Robust answer a woven click on MainHeaderNewBrandOnsaleVB.ItemClickListener; otherwise
 * openHref runs with the listener, View and JoinPoint captured in state.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderNewBrandOnsaleVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderNewBrandOnsaleVBViewHolderAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The args array goes to PatchProxy wrapped as one element that matches its declared
     * Array<Any> parameter.
     */
    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11777, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The casts follow the order of state: listener, View, JoinPoint.
            MainHeaderNewBrandOnsaleVB.ItemClickListener.openHref(this.state[0] as MainHeaderNewBrandOnsaleVB.ItemClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            // The fallback returns null.
            null
        }
    }
}
