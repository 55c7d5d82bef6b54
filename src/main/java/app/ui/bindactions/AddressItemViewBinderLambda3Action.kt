/*
 * Closure whose run forwards the stored listener, View and JoinPoint to the onClickAroundBody of
 * `AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.`AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class AddressItemViewBinderLambda3Action(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        `AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`.onClickAroundBody(
                state[0] as `AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`?,
                state[1] as View?, state[2] as JoinPoint?)
        // Whatever the body does, run always hands null back to its caller, and an exception from
        // onClickAroundBody propagates unchanged.
        return null
    }
}
