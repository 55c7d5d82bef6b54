/*
 * Dispatches a woven click on QuestionnaireDialogSubmitListener either to a Robust replacement or
 * to its onClickBody, using the constructor's arguments as the inputs to the call.
 */
package f.x.e.a.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.dialog.QuestionnaireDialogSubmitListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QuestionnaireDialogBPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11623, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            // If state has fewer than three entries, this line fails with
            // ArrayIndexOutOfBoundsException.
            QuestionnaireDialogSubmitListener.onClickBody(this.state[0] as QuestionnaireDialogSubmitListener, this.state[1] as View, this.state[2] as JoinPoint)
            null
        }
    }
}
