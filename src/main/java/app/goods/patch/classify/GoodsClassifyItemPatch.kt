/*
 * Lets around advice proceed into GoodsClassifyFragment.SearchClickListener.onClickAroundBody,
 * feeding it the listener, View and JoinPoint that were captured in state when this closure was
 * created.
 */
package app.goods.patch.classify

import android.view.View
import com.talratra.module.goods.view.classify.GoodsClassifyFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** GoodsClassifyFragment.SearchClickListener 点击处理的环绕闭包 */
class GoodsClassifyItemPatch(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The args parameter is ignored. The state array must hold at least three entries, in this
        // order.
        GoodsClassifyFragment.SearchClickListener.onClickAroundBody(
            state[0] as GoodsClassifyFragment.SearchClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
