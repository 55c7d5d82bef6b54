/*
 * Lets AspectJ advice proceed into the listener's unbind handler by unpacking the captured state
 * array.
 */
package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.DealDataClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs the woven click body of the listener created in dealData
open class AccountDealDataTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        // State slots 0–2 must be listener, view, join point; other types throw
        // ClassCastException.
        DealDataClickListener.handleUnbindClick(
            state[0] as DealDataClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
