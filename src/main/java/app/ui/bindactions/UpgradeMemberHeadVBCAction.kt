/*
 * Closure that, when run, calls DetailClickListener.onClickAroundBody with the listener, View and
 * JoinPoint held in its state array.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.UpgradeMemberHeadVB.DetailClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class UpgradeMemberHeadVBCAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // A wrong type in any of the three slots throws ClassCastException before the body runs.
        DetailClickListener.onClickAroundBody(state[0] as DetailClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
