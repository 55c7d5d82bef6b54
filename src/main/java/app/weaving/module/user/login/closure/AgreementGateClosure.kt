/*
 * Replays an AgreementGateClickListener click from state held since construction.
 */
package app.weaving.module.user.login.closure

import android.view.View
import com.talratra.module.user.view.login.AgreementGateClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of AgreementGateClickListener when the click aspect lets the click through. */
class AgreementGateClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Expects the listener, a non-null View and the JoinPoint at indexes 0, 1 and 2; a
        // mismatch throws before onAgreementCheck, otherwise run returns null.
        AgreementGateClickListener.onAgreementCheck(state[0] as AgreementGateClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
