/*
 * Around-closure that forwards to BackClickListener.goBack using the listener, View and JoinPoint
 * held in state, ignoring args and returning null.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.BackClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.BackClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchE(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // A state array that is shorter or holds other types throws before goBack runs.
        BackClickListener.goBack(
            state[0] as BackClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
