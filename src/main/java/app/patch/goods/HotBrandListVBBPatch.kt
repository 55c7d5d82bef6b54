/*
 * Lets around-advice proceed into BrandClickListener.jumpToHref from captured state.
 */
package app.patch.goods

import android.view.View
import com.talratra.module.goods.adapter.HotBrandListVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** HotBrandListVB.BrandClickListener 点击处理的环绕闭包 */
class HotBrandListVBBPatch(state: Array<Any?>?) : AroundClosure(state) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // Ignores args; slot 1 must be a non-null View, since a null fails the cast; slots 0 and 2
        // hold listener and join point.
        HotBrandListVB.BrandClickListener.jumpToHref(state[0] as HotBrandListVB.BrandClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
