/*
 * Around-closure that invokes ShareClickListener.share with the listener, clicked View and
 * JoinPoint stored in state, then hands null back to the advice.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.ShareClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.ShareClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchF(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The args parameter is ignored. The share call relies entirely on the order of state:
        // listener, View, JoinPoint.
        ShareClickListener.share(
            state[0] as ShareClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
