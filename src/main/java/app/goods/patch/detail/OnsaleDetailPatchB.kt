/*
 * Lets around advice proceed into OnsaleDetailActivity.BackClickListener.onClickAroundBody,
 * feeding it the listener, View and JoinPoint captured in state when the closure was created.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.OnsaleDetailActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** OnsaleDetailActivity.BackClickListener 点击处理的环绕闭包 */
class OnsaleDetailPatchB(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The casts throw ClassCastException if state holds other types or a different order.
        OnsaleDetailActivity.BackClickListener.onClickAroundBody(
            state[0] as OnsaleDetailActivity.BackClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
