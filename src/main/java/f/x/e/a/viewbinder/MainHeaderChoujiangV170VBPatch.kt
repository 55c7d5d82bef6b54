/*
 * Lets Robust answer a woven click on MainHeaderChoujiangV170VB.ItemClickListener; otherwise
 * handleClick runs with the saved listener, View and JoinPoint, the same fallback as
 * MainHeaderChoujiangViewBinderAdapterAPatch.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderChoujiangV170VB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderChoujiangV170VBPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11721, arrayOf(Array<Any>::class.java), Any::class.java)
        // Only isSupported picks the path, and a supported result is returned unchanged.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // Wrong types or a wrong order in state throw ClassCastException here.
            MainHeaderChoujiangV170VB.ItemClickListener.handleClick(this.state[0] as MainHeaderChoujiangV170VB.ItemClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            // The fallback result is always null.
            null
        }
    }
}
