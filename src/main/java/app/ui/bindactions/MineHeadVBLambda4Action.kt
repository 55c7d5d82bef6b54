/*
 * Closure for `MineHeadVB$onBindViewHolder$$inlined$run$lambda$4` whose run passes its stored
 * listener, View and JoinPoint to that class's onClickAroundBody.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.`MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class MineHeadVBLambda4Action(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        `MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`.onClickAroundBody(
                state[0] as `MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`?,
                state[1] as View?, state[2] as JoinPoint?)
        // The method returns null in every case, and an exception thrown by onClickAroundBody
        // propagates unchanged.
        return null
    }
}
