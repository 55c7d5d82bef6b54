/*
 * Closure for `MineHeadVB$onBindViewHolder$$inlined$run$lambda$5` whose run passes its stored
 * listener, View and JoinPoint to that class's onClickAroundBody.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.`MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class MineHeadVBLambda5Action(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // A state array with fewer than three entries makes this call throw
        // ArrayIndexOutOfBoundsException.
        `MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`.onClickAroundBody(
                state[0] as `MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
