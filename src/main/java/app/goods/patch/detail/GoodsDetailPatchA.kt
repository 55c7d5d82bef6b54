/*
 * Around-closure that forwards to FirstButtonListener.onClickAdvice, reading the listener, clicked
 * View and JoinPoint from state and returning null to the proceeding advice.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.FirstButtonListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** GoodsDetailActivity.FirstButtonListener 点击处理的环绕闭包 */
class GoodsDetailPatchA(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // A state array shorter than three entries, or holding other types, throws before the
        // call.
        FirstButtonListener.onClickAdvice(
            state[0] as FirstButtonListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
