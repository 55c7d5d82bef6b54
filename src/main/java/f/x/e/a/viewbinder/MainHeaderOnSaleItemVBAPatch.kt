/*
 * Offers a woven click on MainHeaderOnSaleItemVBOnClickListener to Robust, and otherwise calls its
 * handleClick with the listener, View and JoinPoint held in state.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderOnSaleItemVBOnClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderOnSaleItemVBAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * Robust fills in this Java static at runtime, and PatchProxy reads it on each run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11839, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // A state entry of the wrong type throws ClassCastException here.
            MainHeaderOnSaleItemVBOnClickListener.handleClick(this.state[0] as MainHeaderOnSaleItemVBOnClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
