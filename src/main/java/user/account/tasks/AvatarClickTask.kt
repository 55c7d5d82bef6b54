/*
 * AspectJ around-closure: run passes the captured listener, view and join point on to openAlbum.
 */
package user.account.tasks

import android.view.View
import com.talratra.module.user.view.account.AvatarClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class AvatarClickTask(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        AvatarClickListener.openAlbum(
            state[0] as AvatarClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Null because the handler yields nothing to the advice.
        return null
    }
}
