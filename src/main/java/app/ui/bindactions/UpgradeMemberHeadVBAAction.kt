/*
 * Closure that, when run, calls BackClickListener.onClickAroundBody with the listener, View and
 * JoinPoint held in its state array.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.UpgradeMemberHeadVB.BackClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class UpgradeMemberHeadVBAAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        // state is the array that was passed to the constructor.
        val state = this.state
        BackClickListener.onClickAroundBody(state[0] as BackClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
