/*
 * Routes a woven click on MainHeaderNewOnSaleItemVB.HrefClickListener through Robust first and
 * otherwise to handleClick with the stored listener, View and JoinPoint;
 * MainHeaderOnSaleItemVBInlinedLambda2Patch shares this fallback.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderNewOnSaleItemVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderNewOnSaleItemVBViewHolderAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11794, arrayOf(Array<Any>::class.java), Any::class.java)
        // The isSupported flag alone picks the branch.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // Indexes 0, 1 and 2 of state must hold the listener, the View and the JoinPoint.
            MainHeaderNewOnSaleItemVB.HrefClickListener.handleClick(this.state[0] as MainHeaderNewOnSaleItemVB.HrefClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            // This path always returns null.
            null
        }
    }
}
