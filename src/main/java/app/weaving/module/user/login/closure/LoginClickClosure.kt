/*
 * Replays a LoginClickListener click from state captured at construction, not from run's args.
 */
package app.weaving.module.user.login.closure

import android.view.View
import com.talratra.module.user.view.login.LoginClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of LoginClickListener when the click aspect lets the click through. */
class LoginClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // onLoginClick needs a non-null View at state[1]; run hands back null to the advice.
        LoginClickListener.onLoginClick(state[0] as LoginClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
