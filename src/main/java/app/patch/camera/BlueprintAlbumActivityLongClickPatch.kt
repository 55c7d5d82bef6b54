/*
 * Lets around-advice proceed into FinishClickListener's click body from captured state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.FinishClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of FinishClickListener when the click aspect lets the click through. */
class BlueprintAlbumActivityLongClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slots 0 to 2 must hold listener, nullable view and join point, else a cast
        // throws; returns null.
        FinishClickListener.onClickBody(state[0] as FinishClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
