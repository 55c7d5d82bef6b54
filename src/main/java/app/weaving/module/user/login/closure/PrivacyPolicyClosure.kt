/*
 * Replays a PrivacyPolicyClickListener click with the three values held in state.
 */
package app.weaving.module.user.login.closure

import android.view.View
import com.talratra.module.user.view.login.PrivacyPolicyClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of PrivacyPolicyClickListener when the click aspect lets the click through. */
class PrivacyPolicyClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Index 0 must be the listener, 1 a non-null View and 2 the JoinPoint; otherwise run
        // throws before openPrivacyPolicy, and on success it returns null.
        PrivacyPolicyClickListener.openPrivacyPolicy(state[0] as PrivacyPolicyClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
