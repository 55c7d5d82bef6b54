package aop.closure

import android.view.View
import com.talratra.module.user.view.account.PhoneLoginAltClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of PhoneLoginAltClickListener when the click aspect lets the click through. */
class PhoneLoginAltClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        PhoneLoginAltClickListener.openPhoneLoginAlt(state[0] as PhoneLoginAltClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
