/*
 * Around-closure that calls CouponClickListener.showCouponDialog with the listener, clicked View
 * and JoinPoint taken from state, returning null to the advice.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.CouponClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** OnsaleDetailActivity.CouponClickListener 点击处理的环绕闭包 */
class OnsaleDetailPatchA(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The args are unused, and state must hold at least three entries in this order.
        CouponClickListener.showCouponDialog(
            state[0] as CouponClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
