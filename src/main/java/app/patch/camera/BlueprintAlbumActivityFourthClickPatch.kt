/*
 * Lets around-advice proceed into AlbumTabClickListener's click body, rebuilt from captured state.
 */
package app.patch.camera

import android.view.View
import com.talratra.module.camera.AlbumTabClickListener
import com.talratra.module.camera.BlueprintAlbumActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of AlbumTabClickListener when the click aspect lets the click through. */
class BlueprintAlbumActivityFourthClickPatch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Ignores args; slots 0 to 2 hold listener, nullable view and join point, else a cast
        // throws; the activity type argument goes unchecked at run time.
        AlbumTabClickListener.onClickBody(state[0] as AlbumTabClickListener<BlueprintAlbumActivity>, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
