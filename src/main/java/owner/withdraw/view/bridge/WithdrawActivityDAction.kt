/*
 * Closure that calls WithdrawActivity.DClickListener.onClickAroundBody with the three values
 * stored in its state when run.
 */
package owner.withdraw.view.bridge

import android.view.View
import com.talratra.module.owner.view.withdraw.WithdrawActivity.DClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WithdrawActivityDAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // A null listener or View is passed on as null, because the casts are nullable.
        DClickListener.onClickAroundBody(state[0] as DClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
