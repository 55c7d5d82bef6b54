/*
 * Lets around-advice proceed into CloseClickListener.closeActivity, rebuilt from captured state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.CloseClickListener
import com.talratra.module.camera.PreviewAlbumActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of CloseClickListener when the click aspect lets the click through. */
class PreviewAlbumActivityAPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slots 0 to 2 hold listener, nullable view and join point, else a cast
        // throws; the activity type argument goes unchecked at run time.
        CloseClickListener.closeActivity(state[0] as CloseClickListener<PreviewAlbumActivity>, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
