package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.ResetNameActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs ResetNameActivity.ClearTextClickListener's original click body, taking listener, View and
 * JoinPoint from state.
 */
open class ResetNameTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        ResetNameActivity.ClearTextClickListener.onClick_aroundBody0(
            state[0] as ResetNameActivity.ClearTextClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
