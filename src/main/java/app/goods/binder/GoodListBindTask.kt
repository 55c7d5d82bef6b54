/*
 * Wraps an AspectJ around-advice closure for a ViewHolder click listener: run unpacks the captured
 * state and invokes the original click body, unless a Robust redirect handles the call first.
 */
package app.goods.binder

import android.view.View
import com.common.yao.goods.GoodListViewBinder.ViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class GoodListBindTask (state: Array<Any?>) : AroundClosure(state) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun run(workerParams: Array<Any?>): Any? {
        // PatchProxy consults changeQuickRedirect; when it reports the call supported, its result
        // is returned in place of the original body.
        val patch = PatchProxy.proxy(arrayOf(workerParams), this, changeQuickRedirect, false, 335, arrayOf(Array<Any?>::class.java), Any::class.java)
        if (patch.isSupported) {
            return patch.result
        } else {
            // State must hold listener, view and join point in exactly this order; any other type
            // at a slot throws ClassCastException.
            val array = this.state as Array<Any>
            val listener = array[0] as ViewHolder.ClickListener
            val view = array[1] as View
            val joinPoint = array[2] as JoinPoint
            ViewHolder.ClickListener.onClickAroundBody(listener, view, joinPoint)
            return null
        }
    }
}
