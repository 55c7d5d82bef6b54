/*
 * Routes a woven click on BindWechatDialog's cancel listener through Robust first; only when no
 * replacement handles it does CancelClickListener.dismissDialog run with the values captured in
 * state.
 */
package f.x.e.a.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.dialog.BindWechatDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BindWechatDialogAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        /**
         * Robust assigns this static Java field at runtime, and PatchProxy reads it on every run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11595, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The state array must hold the listener, the View and the JoinPoint in that order, or
            // these casts throw ClassCastException.
            com.talratra.view.main.dialog.BindWechatDialog.CancelClickListener.dismissDialog(this.state[0] as BindWechatDialog.CancelClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
