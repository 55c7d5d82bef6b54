/*
 * Lets Robust answer a woven click on MainHeaderOnSaleVB.OnSaleClickListener; otherwise
 * handleClick runs with the listener, View and JoinPoint captured at construction.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderOnSaleVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderOnSaleV140VBBPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11905, arrayOf(Array<Any>::class.java), Any::class.java)
        // A supported dispatch returns the replacement's result and skips handleClick.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The casts follow the order of state, and wrong types throw ClassCastException.
            MainHeaderOnSaleVB.OnSaleClickListener.handleClick(this.state[0] as MainHeaderOnSaleVB.OnSaleClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            // The fallback yields null.
            null
        }
    }
}
