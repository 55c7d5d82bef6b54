/*
 * AspectJ around-closure; run passes the captured listener, view and join point to
 * ClearTextClickListener.clearText.
 */
package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.ClearTextClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class ResetNameTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        // Slot order 0–2 is fixed: listener, view, join point.
        ClearTextClickListener.clearText(
            state[0] as ClearTextClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
