/*
 * Around-closure that forwards a purchase click to PurchaseClickListener.handleClick, with the
 * listener, View and JoinPoint taken from state rather than from args.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.PurchaseClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.PurchaseClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchA(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // Index 0 must be the listener, 1 the View and 2 the JoinPoint; any other order fails the
        // casts.
        PurchaseClickListener.handleClick(
            state[0] as PurchaseClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
