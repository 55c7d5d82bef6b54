/*
 * Around-closure that runs IndexNavigationListener.onClickAdvice when advice proceeds, with the
 * three objects kept in state as the only inputs.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.IndexNavigationListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** GoodsDetailActivity.IndexNavigationListener 点击处理的环绕闭包 */
class GoodsDetailPatchC(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // Index 0 must be the listener, 1 the View and 2 the JoinPoint; other types fail the
        // casts.
        IndexNavigationListener.onClickAdvice(
            state[0] as IndexNavigationListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
