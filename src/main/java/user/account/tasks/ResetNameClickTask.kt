/*
 * AspectJ around-closure that forwards its captured listener, view and join point to openResetName
 * when the advice proceeds.
 */
package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.ResetNameClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class ResetNameClickTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        ResetNameClickListener.openResetName(
            state[0] as ResetNameClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Returns null as the handler yields no value.
        return null
    }
}
