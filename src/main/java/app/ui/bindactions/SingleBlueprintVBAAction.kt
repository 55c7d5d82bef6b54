/*
 * Replays SingleBlueprintVB.ClickListenerA's click body from run, using the listener, View and
 * JoinPoint stored in the closure state.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.SingleBlueprintVB.ClickListenerA
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class SingleBlueprintVBAAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        ClickListenerA.onClickAroundBody(state[0] as ClickListenerA?, state[1] as View?, state[2] as JoinPoint?)
        // Whoever proceeds through this closure always gets null back.
        return null
    }
}
