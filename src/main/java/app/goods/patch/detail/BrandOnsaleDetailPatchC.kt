/*
 * Around-closure that calls ScrollToTopClickListener.scrollToTop with the listener, clicked View
 * and JoinPoint kept in state, so the advice can continue into the real click work.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.ScrollToTopClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** BrandOnsaleDetailActivity.ScrollToTopClickListener 点击处理的环绕闭包 */
class BrandOnsaleDetailPatchC(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        ScrollToTopClickListener.scrollToTop(
            state[0] as ScrollToTopClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Null is always returned to the proceeding advice, whatever scrollToTop does.
        return null
    }
}
