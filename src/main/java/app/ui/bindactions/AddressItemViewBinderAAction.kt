/*
 * Closure that resumes an intercepted click by calling ClickListenerA.onClickAroundBody with the
 * listener, View and JoinPoint it was built with.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.AddressItemViewBinder.ClickListenerA
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class AddressItemViewBinderAAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The values are read from the constructor's state array in slots 0, 1 and 2, and the os
        // argument of run is ignored.
        ClickListenerA.onClickAroundBody(state[0] as ClickListenerA?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
