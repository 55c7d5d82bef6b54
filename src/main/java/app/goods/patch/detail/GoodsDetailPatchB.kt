/*
 * Around-closure that forwards to SecondButtonListener.onClickAdvice with the listener, View and
 * JoinPoint kept in state, so the args passed to run are ignored.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.SecondButtonListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** GoodsDetailActivity.SecondButtonListener 点击处理的环绕闭包 */
class GoodsDetailPatchB(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        SecondButtonListener.onClickAdvice(
            state[0] as SecondButtonListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Null is returned whatever the click handler does, because it produces no value.
        return null
    }
}
