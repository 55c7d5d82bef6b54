/*
 * Serves as the closure for the confirm listener's woven click: run offers the call to a Robust
 * replacement, and otherwise it passes the captured listener, View and JoinPoint to
 * ConfirmClickListener.invokeConfirmAndDismiss.
 */
package f.x.e.a.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.dialog.BindWechatDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BindWechatDialogBPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The args array is wrapped as one element so it matches the single Array<Any> parameter type
     * given to PatchProxy.
     */
    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11598, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            com.talratra.view.main.dialog.BindWechatDialog.ConfirmClickListener.invokeConfirmAndDismiss(this.state[0] as BindWechatDialog.ConfirmClickListener, this.state[1] as View, this.state[2] as JoinPoint)
            // The fallback always yields null, whatever the click body does.
            null
        }
    }
}
