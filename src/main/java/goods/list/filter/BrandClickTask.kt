/*
 * Lets AspectJ advice resume a brand-filter item click: run first asks the Robust patch proxy,
 * then, if no patch handles it, calls handleClick on the ItemClickListener held in state[0] with
 * the View and JoinPoint from state[1] and state[2].
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class BrandClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7333,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        // Returns the patch result as is, skipping the listener call.
        if (result.isSupported) {
            return result.result
        }
        run {
            (this.state[0] as com.talratra.module.goods.view.list.widget.BrandFilterWindow.BrandAdapter.BrandViewHolder.ItemClickListener).handleClick(
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        return null;
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
