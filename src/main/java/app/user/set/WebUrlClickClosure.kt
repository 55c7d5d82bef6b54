/*
 * Replays a SetActivity.WebUrlClickListener click from the values stored in state.
 */
package app.user.set

import android.view.View
import com.talratra.module.user.view.set.SetActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of WebUrlClickListener when the click aspect lets the click through. */
class WebUrlClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // run never reads args; a null view or a misplaced value in state throws before
        // navigateWebUrl.
        SetActivity.WebUrlClickListener.navigateWebUrl(state[0] as SetActivity.WebUrlClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
