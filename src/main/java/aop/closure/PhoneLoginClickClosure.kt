package aop.closure

import android.view.View
import com.talratra.module.user.view.account.PhoneLoginClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of PhoneLoginClickListener when the click aspect lets the click through. */
class PhoneLoginClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        PhoneLoginClickListener.openPhoneLogin(state[0] as PhoneLoginClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
