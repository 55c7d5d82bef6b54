/*
 * Lets around-advice proceed into ToggleSelectClickListener.toggleSelection from captured state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.ToggleSelectClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ToggleSelectClickListener when the click aspect lets the click through. */
class PreviewAlbumActivityClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slots 0 to 2 must hold listener, nullable view and join point, else a cast
        // throws; always returns null.
        ToggleSelectClickListener.toggleSelection(state[0] as ToggleSelectClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
