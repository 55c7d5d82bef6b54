/*
 * Around-closure for HotGoodsClickListener: run ignores its args and calls the static
 * onClickAroundBody with the three objects kept in state, then returns null.
 */
package app.goods.patch.brand

import android.view.View
import com.talratra.module.goods.view.brand.HotGoodsClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** HotGoodsClickListener 点击处理的环绕闭包 */
class HotBrandObserverPatchA(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The state order is fixed at listener, View, JoinPoint; a shorter array throws on
        // indexing.
        HotGoodsClickListener.onClickAroundBody(
            state[0] as HotGoodsClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
