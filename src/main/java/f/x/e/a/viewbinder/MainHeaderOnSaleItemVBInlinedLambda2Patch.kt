/*
 * Lets Robust answer a woven click, and otherwise calls
 * MainHeaderNewOnSaleItemVB.HrefClickListener.handleClick with the captured listener, View and
 * JoinPoint, the same fallback as MainHeaderNewOnSaleItemVBViewHolderAPatch.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderNewOnSaleItemVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderOnSaleItemVBInlinedLambda2Patch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The args array reaches PatchProxy wrapped in a one-element array, and the fallback ignores
     * it.
     */
    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11836, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The state array must hold the listener, the View and the JoinPoint in that order.
            MainHeaderNewOnSaleItemVB.HrefClickListener.handleClick(this.state[0] as MainHeaderNewOnSaleItemVB.HrefClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
