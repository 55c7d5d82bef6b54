package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.AccountActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class PhoneLoginClickTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        // state[0..2] must be listener, View, JoinPoint; the args passed to run are not used.
        val state = this.state
        AccountActivity.PhoneLoginClickListener.onClick_aroundBody0(
            state[0] as AccountActivity.PhoneLoginClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
