package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.AccountActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class PhoneLoginAltClickTask(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Calls PhoneLoginAltClickListener's original body; a state array shorter than three elements
     * throws.
     */
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        AccountActivity.PhoneLoginAltClickListener.onClick_aroundBody0(
            state[0] as AccountActivity.PhoneLoginAltClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
