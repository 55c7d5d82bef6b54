/*
 * Replays an AlbumClickListener click from state captured at construction; run's args are never
 * read.
 */
package app.user.patch.order

import android.view.View
import com.talratra.module.user.view.order.AlbumClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Runs the click body of AlbumClickListener when the click aspect lets the click through. */
class OrderDetailActivityDealDataLambda10Patch(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // The view cast is nullable, so a null view still reaches runAlbumThenRefresh; the
        // returned value is always null.
        AlbumClickListener.runAlbumThenRefresh(state[0] as AlbumClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
