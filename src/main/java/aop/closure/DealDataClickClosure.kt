package aop.closure

import android.view.View
import com.talratra.module.user.view.account.DealDataClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of DealDataClickListener when the click aspect lets the click through. */
class DealDataClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        DealDataClickListener.handleUnbindClick(state[0] as DealDataClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
