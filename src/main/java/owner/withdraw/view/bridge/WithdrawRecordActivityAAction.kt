/*
 * Closure that, when run, hands WithdrawRecordActivity.ClickListener's click body the listener,
 * View and JoinPoint captured at construction.
 */
package owner.withdraw.view.bridge

import android.view.View
import com.talratra.module.owner.view.withdraw.WithdrawRecordActivity.ClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WithdrawRecordActivityAAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The values are read from slots 0 to 2 of the stored state, and null is always returned.
        ClickListener.onClickAroundBody(state[0] as ClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
