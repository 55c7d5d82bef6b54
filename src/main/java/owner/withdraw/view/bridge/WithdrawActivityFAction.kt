/*
 * Closure that calls WithdrawActivity.FClickListener.onClickAroundBody with the three values
 * stored in its state when run.
 */
package owner.withdraw.view.bridge

import android.view.View
import com.talratra.module.owner.view.withdraw.WithdrawActivity.FClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WithdrawActivityFAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // A wrong type in any slot throws ClassCastException.
        FClickListener.onClickAroundBody(state[0] as FClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
