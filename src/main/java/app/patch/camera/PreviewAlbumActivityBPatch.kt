/*
 * Lets around-advice proceed into ConfirmClickListener.confirmSelection, rebuilt from captured
 * state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.ConfirmClickListener
import com.talratra.module.camera.PreviewAlbumActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ConfirmClickListener when the click aspect lets the click through. */
class PreviewAlbumActivityBPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slots 0 to 2 hold listener, nullable view and join point, else a cast
        // throws; the activity type argument goes unchecked at run time.
        ConfirmClickListener.confirmSelection(state[0] as ConfirmClickListener<PreviewAlbumActivity>, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
