/*
 * Replays a SetActivity.PrivacyPolicyClickListener click from state captured at construction.
 */
package app.user.set

import android.view.View
import com.talratra.module.user.view.set.SetActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of PrivacyPolicyClickListener when the click aspect lets the click through. */
class PrivacyPolicyClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // The positions are listener, View and JoinPoint; the View may not be null, and run
        // returns null whatever navigatePrivacyPolicy returns.
        SetActivity.PrivacyPolicyClickListener.navigatePrivacyPolicy(state[0] as SetActivity.PrivacyPolicyClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
