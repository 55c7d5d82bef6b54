/*
 * Closure that, when run, calls UpgradeClickListener.onClickAroundBody with the listener, View and
 * JoinPoint held in its state array.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.UpgradeMemberHeadVB.UpgradeClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class UpgradeMemberHeadVBBAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // Entries are read by fixed position, with the listener at 0, the View at 1 and the
        // JoinPoint at 2.
        UpgradeClickListener.onClickAroundBody(state[0] as UpgradeClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
