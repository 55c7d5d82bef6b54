/*
 * Closure that runs the click body of OwnerBindAccountActivity.GetCodeClickListener, imported here
 * as EClickListener, with the listener, View and JoinPoint from its state.
 */
package owner.withdraw.view.bridge

import android.view.View
import com.talratra.module.owner.view.withdraw.OwnerBindAccountActivity.GetCodeClickListener as EClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class BindAccountEAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The os argument of run is not consulted.
        EClickListener.onClickAroundBody(state[0] as EClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
