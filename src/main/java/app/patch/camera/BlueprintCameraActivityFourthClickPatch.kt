/*
 * Lets around-advice proceed into FlashToggleClickListener.handleClick from captured state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.FlashToggleClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of FlashToggleClickListener when the click aspect lets the click through. */
class BlueprintCameraActivityFourthClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slot 1 must be a non-null View, since a null fails the cast; slots 0 and 2
        // hold listener and join point.
        FlashToggleClickListener.handleClick(state[0] as FlashToggleClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
