/*
 * Around-closure for TabClickListener: run calls onClickAroundBody with the listener, View and
 * JoinPoint stored in state, ignoring args.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.TabClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** OnsaleDetailActivity.TabClickListener 点击处理的环绕闭包 */
class OnsaleDetailPatchC(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        TabClickListener.onClickAroundBody(
            state[0] as TabClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Null is always returned, since the tab click body yields no value.
        return null
    }
}
