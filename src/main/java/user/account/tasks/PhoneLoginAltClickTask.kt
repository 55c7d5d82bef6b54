/*
 * AspectJ around-closure that, when the advice proceeds, hands the captured state to
 * openPhoneLoginAlt on the listener.
 */
package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.PhoneLoginAltClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class PhoneLoginAltClickTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        // Slots 0–2 must hold listener, view, join point, else ClassCastException.
        PhoneLoginAltClickListener.openPhoneLoginAlt(
            state[0] as PhoneLoginAltClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
