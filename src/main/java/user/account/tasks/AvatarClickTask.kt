package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.AccountActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class AvatarClickTask(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Expects state as listener, View, JoinPoint in that order; the args parameter is ignored.
     */
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        AccountActivity.AvatarClickListener.onClick_aroundBody0(
            state[0] as AccountActivity.AvatarClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
