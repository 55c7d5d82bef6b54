/*
 * Wraps a woven click so that Robust may answer it; if it does not,
 * MainHeaderChoujiangV170VB.ItemClickListener.handleClick runs with the listener, View and
 * JoinPoint from state, as in MainHeaderChoujiangV170VBPatch.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderChoujiangV170VB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderChoujiangViewBinderAdapterAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * This field starts null and is separate from the field in MainHeaderChoujiangV170VBPatch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The args array travels to PatchProxy inside a one-element array, and the fallback reads
     * state instead.
     */
    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11741, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            MainHeaderChoujiangV170VB.ItemClickListener.handleClick(this.state[0] as MainHeaderChoujiangV170VB.ItemClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
