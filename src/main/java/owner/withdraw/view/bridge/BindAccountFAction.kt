/*
 * Closure that runs the click body of OwnerBindAccountActivity.SubmitClickListener, imported here
 * as FClickListener, with the listener, View and JoinPoint from its state.
 */
package owner.withdraw.view.bridge

import android.view.View
import com.talratra.module.owner.view.withdraw.OwnerBindAccountActivity.SubmitClickListener as FClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class BindAccountFAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The method always returns null once the body completes.
        FClickListener.onClickAroundBody(state[0] as FClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
