/*
 * Around-closure for BannerClickListener: proceeding runs onClickAroundBody with the listener,
 * clicked View and JoinPoint from state, and args plays no part.
 */
package app.goods.patch.brand

import android.view.View
import com.talratra.module.goods.view.brand.BannerClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BannerClickListener 点击处理的环绕闭包 */
class HotBrandObserverPatchC(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // Each cast fails with ClassCastException if state does not hold exactly these types at
        // indexes 0 to 2.
        BannerClickListener.onClickAroundBody(
            state[0] as BannerClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
