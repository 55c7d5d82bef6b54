/*
 * Lets Robust intercept the woven click of QuestionnaireDialog.ClickListenerA; if nothing
 * intercepts it, handleClick is called with the listener, View and JoinPoint held in state.
 */
package f.x.e.a.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.dialog.QuestionnaireDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QuestionnaireDialogAPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11620, arrayOf(Array<Any>::class.java), Any::class.java)
        // When the call is supported, the replacement's result is returned as it is, and the
        // original body is skipped entirely.
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // Index 0 is the listener, index 1 the clicked View and index 2 the JoinPoint.
            QuestionnaireDialog.ClickListenerA.handleClick(this.state[0] as QuestionnaireDialog.ClickListenerA, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
