/*
 * Around-closure that runs HomeNavigateClickListener.navigateHome when advice proceeds. It reads
 * the listener, View and JoinPoint from state and returns null.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.HomeNavigateClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.HomeNavigateClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchB(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The args given to run are ignored. A state array shorter than three entries throws on
        // indexing.
        HomeNavigateClickListener.navigateHome(
            state[0] as HomeNavigateClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
