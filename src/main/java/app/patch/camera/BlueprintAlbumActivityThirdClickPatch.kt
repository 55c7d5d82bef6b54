/*
 * Lets around-advice proceed into ConfirmClickListener's click body, rebuilt from captured state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.BlueprintAlbumActivity
import com.talratra.module.camera.ConfirmClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of ConfirmClickListener when the click aspect lets the click through. */
class BlueprintAlbumActivityThirdClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slots 0 to 2 hold listener, nullable view and join point, else a cast
        // throws; the activity type argument goes unchecked at run time.
        ConfirmClickListener.onClickBody(state[0] as ConfirmClickListener<BlueprintAlbumActivity>, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
