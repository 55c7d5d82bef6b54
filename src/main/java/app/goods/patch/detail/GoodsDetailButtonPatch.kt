/*
 * Around-closure for CollectClickListener: run calls onClickAroundBody with the listener, View and
 * JoinPoint from state and returns null.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.CollectClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** CollectClickListener 点击处理的环绕闭包 */
class GoodsDetailButtonPatch(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The args are unused. State must supply the listener at 0, the View at 1 and the
        // JoinPoint at 2.
        CollectClickListener.onClickAroundBody(
            state[0] as CollectClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
