/*
 * Replays a UserAgreementClickListener click from state fixed at construction; run's args are
 * unused.
 */
package app.weaving.module.user.login.closure

import android.view.View
import com.talratra.module.user.view.login.UserAgreementClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of UserAgreementClickListener when the click aspect lets the click through. */
class UserAgreementClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // A null view or out-of-order state throws before openUserAgreement runs; the value
        // returned to the advice is always null.
        UserAgreementClickListener.openUserAgreement(state[0] as UserAgreementClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
