/*
 * Resumes a click on an item of the BrandFilterV140Window brand list from AspectJ advice: unless
 * the Robust proxy reports a supported patch, it calls handleClick on the listener in state[0],
 * passing the View and JoinPoint.
 */
package goods.list.filter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.runtime.internal.AroundClosure

class BrandV140ClickTask(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Robust hot-fix hook: a loaded patch may replace this body
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(args), this, changeQuickRedirect, false, 7317,
            arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        run {
            (this.state[0] as com.talratra.module.goods.view.list.widget.BrandFilterV140Window.BrandV140Adapter.BrandViewHolder.ItemClickListener).handleClick(
                this.state[1] as android.view.View,
                this.state[2] as org.aspectj.lang.JoinPoint
            )
        }
        // Reached only when no patch ran, and the advice then receives null.
        return null;
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
