/*
 * Closure that calls WithdrawActivity.CClickListener.onClickAroundBody with the three values
 * stored in its state when run.
 */
package owner.withdraw.view.bridge

import android.view.View
import com.talratra.module.owner.view.withdraw.WithdrawActivity.CClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WithdrawActivityCAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The state holds the listener, the View and the JoinPoint, in that order.
        CClickListener.onClickAroundBody(state[0] as CClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
