/*
 * Around-closure for GoodsClassifyFragment.BackClickListener: run reads the listener, clicked View
 * and JoinPoint from state, calls onClickAroundBody with them and returns null to the advice.
 */
package app.goods.patch.classify

import android.view.View
import com.talratra.module.goods.view.classify.GoodsClassifyFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** GoodsClassifyFragment.BackClickListener 点击处理的环绕闭包 */
class GoodsClassifyPatch(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        GoodsClassifyFragment.BackClickListener.onClickAroundBody(
            state[0] as GoodsClassifyFragment.BackClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Null is returned because the wrapped back-click body yields no value for proceed to pass
        // on.
        return null
    }
}
