/*
 * Wraps ClickListenerB's click body so that run executes it with the arguments captured when the
 * closure was built.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.AddressItemViewBinder.ClickListenerB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class AddressItemViewBinderBAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The casts are nullable, so a null listener or View passes through, while a wrong type in
        // any slot throws ClassCastException.
        ClickListenerB.onClickAroundBody(state[0] as ClickListenerB?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
