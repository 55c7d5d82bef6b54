package aop.closure

import android.view.View
import com.talratra.module.user.view.account.ResetNameClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ResetNameClickListener when the click aspect lets the click through. */
class ResetNameClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        ResetNameClickListener.openResetName(state[0] as ResetNameClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
