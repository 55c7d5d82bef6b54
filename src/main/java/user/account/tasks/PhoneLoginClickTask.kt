/*
 * AspectJ around-closure whose run calls openPhoneLogin with the stored listener, view and join
 * point.
 */
package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.PhoneLoginClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class PhoneLoginClickTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        // Reads the array captured at construction; the run arguments are ignored.
        val state = this.state
        PhoneLoginClickListener.openPhoneLogin(
            state[0] as PhoneLoginClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
