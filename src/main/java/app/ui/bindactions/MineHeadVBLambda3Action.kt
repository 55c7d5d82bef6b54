/*
 * Closure for `MineHeadVB$onBindViewHolder$$inlined$run$lambda$3` whose run passes its stored
 * listener, View and JoinPoint to that class's onClickAroundBody.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.`MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class MineHeadVBLambda3Action(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        // The values come from the constructor's array rather than the os parameter, so arguments
        // given to run are not used.
        val state = this.state
        `MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`.onClickAroundBody(
                state[0] as `MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
