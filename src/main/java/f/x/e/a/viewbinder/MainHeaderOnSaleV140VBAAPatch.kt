/*
 * Dispatches a woven click on MainHeaderOnSaleVB.MainOnSaleViewBinder.OnSaleGoodsClickListener to
 * a Robust replacement when one answers, and otherwise to handleClick with the three values from
 * state.
 */
package f.x.e.a.viewbinder

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.viewbinder.MainHeaderOnSaleVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainHeaderOnSaleV140VBAAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * Robust assigns this static Java field at runtime, and it is distinct from the field in
         * MainHeaderOnSaleV140VBBPatch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11901, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // Index 0 is the nested listener, index 1 the View and index 2 the JoinPoint; a
            // mismatch throws ClassCastException.
            MainHeaderOnSaleVB.MainOnSaleViewBinder.OnSaleGoodsClickListener.handleClick(this.state[0] as MainHeaderOnSaleVB.MainOnSaleViewBinder.OnSaleGoodsClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
