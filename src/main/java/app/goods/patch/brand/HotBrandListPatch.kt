/*
 * Runs HotBrandListFragment.ToolbarClickListener.onClickAroundBody when around advice proceeds,
 * using the listener, View and JoinPoint stored in state at construction instead of the args
 * handed to run.
 */
package app.goods.patch.brand

import android.view.View
import com.talratra.module.goods.view.brand.HotBrandListFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** HotBrandListFragment.ToolbarClickListener 点击处理的环绕闭包 */
class HotBrandListPatch(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // Index 0 must be the listener, 1 the View and 2 the JoinPoint; anything else fails the
        // cast with ClassCastException.
        HotBrandListFragment.ToolbarClickListener.onClickAroundBody(
            state[0] as HotBrandListFragment.ToolbarClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
