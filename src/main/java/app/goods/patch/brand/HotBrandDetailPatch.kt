/*
 * Lets AspectJ around advice proceed into HotBrandDetailActivity.ClickListener.onClickAroundBody,
 * passing the listener, clicked View and JoinPoint that were captured in the state array.
 */
package app.goods.patch.brand

import android.view.View
import com.talratra.module.goods.view.brand.HotBrandDetailActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** HotBrandDetailActivity.ClickListener 点击处理的环绕闭包 */
class HotBrandDetailPatch(state: Array<Any?>?) : AroundClosure(state) {

    /**
     * The args parameter is ignored. Every input is read from state, which must hold the three
     * values in this order, or indexing and casting throw.
     */
    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        HotBrandDetailActivity.ClickListener.onClickAroundBody(
            state[0] as HotBrandDetailActivity.ClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
