/*
 * Wraps the woven click of QuestionnaireDialogClearListener so that a loaded Robust replacement
 * answers it; otherwise onClickBody runs with the three values captured at construction.
 */
package f.x.e.a.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.view.main.dialog.QuestionnaireDialogClearListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QuestionnaireDialogFPatch(args: Array<Any?>) : AroundClosure(args) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The args parameter only reaches PatchProxy, and the fallback below reads state instead.
     */
    override fun run(args: Array<Any?>): Any? {
        // A Robust hot patch may take over; otherwise the woven click body runs
        val patchDispatch = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 11633, arrayOf(Array<Any>::class.java), Any::class.java)
        return if (patchDispatch.isSupported) {
            patchDispatch.result
        } else {
            QuestionnaireDialogClearListener.onClickBody(this.state[0] as QuestionnaireDialogClearListener, this.state[1] as View, this.state[2] as JoinPoint)
            // Returning null keeps the closure's Any? result empty on the normal path.
            null
        }
    }
}
