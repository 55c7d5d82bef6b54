/*
 * Around-closure for OnsaleClickListener: run passes the listener, View and JoinPoint held in
 * state to onClickAroundBody and returns null to the proceeding advice.
 */
package app.goods.patch.brand

import android.view.View
import com.talratra.module.goods.view.brand.OnsaleClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** OnsaleClickListener 点击处理的环绕闭包 */
class HotBrandObserverPatchB(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        OnsaleClickListener.onClickAroundBody(
            state[0] as OnsaleClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Null is always returned, whatever happens in the click body, because the handler
        // produces no value.
        return null
    }
}
