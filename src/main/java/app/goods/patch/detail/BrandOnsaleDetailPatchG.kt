/*
 * Lets around advice proceed into BrandOnsaleDetailActivity.TabClickListener.onClickAroundBody,
 * passing the listener, View and JoinPoint that were captured in state when the closure was built.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.TabClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchG(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // Every cast throws ClassCastException if state does not hold exactly these three types,
        // in this order.
        BrandOnsaleDetailActivity.TabClickListener.onClickAroundBody(
            state[0] as BrandOnsaleDetailActivity.TabClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
