/*
 * Replays a CodeLoginClickListener click from the listener, view and join point kept in state.
 */
package app.weaving.module.user.login.closure

import android.view.View
import com.talratra.module.user.view.login.CodeLoginClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of CodeLoginClickListener when the click aspect lets the click through. */
class CodeLoginClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // The casts are positional and non-null, so a wrong order, a null view or a shorter array
        // throws before onCodeLogin.
        CodeLoginClickListener.onCodeLogin(state[0] as CodeLoginClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
