/*
 * Replays a ClearPhoneClickListener click using only state, never run's args.
 */
package app.weaving.module.user.login.closure

import android.view.View
import com.talratra.module.user.view.login.ClearPhoneClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ClearPhoneClickListener when the click aspect lets the click through. */
class ClearPhoneClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // A null view in state[1] fails the non-null cast, so clearPhoneInput runs only with a
        // real View; the result is always null.
        ClearPhoneClickListener.clearPhoneInput(state[0] as ClearPhoneClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
