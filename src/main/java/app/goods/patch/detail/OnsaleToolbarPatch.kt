/*
 * Around-closure for OnsaleToolbarClickListener: when advice proceeds, the listener, View and
 * JoinPoint read from state go to onClickAroundBody, and null is returned.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.OnsaleToolbarClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** OnsaleToolbarClickListener 点击处理的环绕闭包 */
class OnsaleToolbarPatch(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // A state array shorter than three entries throws on indexing before the handler runs.
        OnsaleToolbarClickListener.onClickAroundBody(
            state[0] as OnsaleToolbarClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
