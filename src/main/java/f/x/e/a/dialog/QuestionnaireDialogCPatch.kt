/*
 * Follows the same dispatch as the other closures here, aimed at
 * QuestionnaireDialogResetListener.onClickBody: Robust gets the call first, and then the captured
 * listener, View and JoinPoint are replayed.
 */
package f.x.e.a.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.dialog.QuestionnaireDialogResetListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QuestionnaireDialogCPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11626, arrayOf(Array<Any>::class.java), Any::class.java)
        // The isSupported flag alone picks the path, and the result is passed through unchecked.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // The casts follow the order of state (listener, View, JoinPoint), and a mismatch
            // throws ClassCastException.
            QuestionnaireDialogResetListener.onClickBody(this.state[0] as QuestionnaireDialogResetListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
