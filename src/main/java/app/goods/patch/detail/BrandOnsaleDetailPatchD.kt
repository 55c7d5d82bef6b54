/*
 * Around-closure that calls CouponDialogClickListener.showCouponDialog with the three objects
 * captured in state when around advice proceeds past its own logic.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.CouponDialogClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.CouponDialogClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchD(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // State must hold listener, View and JoinPoint at indexes 0, 1 and 2; other types fail the
        // casts.
        CouponDialogClickListener.showCouponDialog(
            state[0] as CouponDialogClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
