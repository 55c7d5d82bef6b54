/*
 * Closure for `MineHeadVB$onBindViewHolder$$inlined$run$lambda$6` whose run passes its stored
 * listener, View and JoinPoint to that class's onClickAroundBody.
 */
package app.ui.bindactions

import android.view.View
import com.talratra.module.user.itemviewbinder.`MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class MineHeadVBLambda6Action(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // The casts are nullable, so a null entry passes through, while a mismatched type throws
        // ClassCastException.
        `MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`.onClickAroundBody(
                state[0] as `MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
