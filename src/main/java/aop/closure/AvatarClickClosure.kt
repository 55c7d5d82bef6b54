package aop.closure

import android.view.View
import com.talratra.module.user.view.account.AvatarClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of AvatarClickListener when the click aspect lets the click through. */
class AvatarClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        AvatarClickListener.openAlbum(state[0] as AvatarClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
