/*
 * Base MultiType item binder whose items fill a whole row in a StaggeredGridLayoutManager.
 * Subclasses supply the binding. When a holder attaches, its layout params get the full-span flag,
 * unless a PatchProxy patch handles the call.
 */
package app.login.oneclick

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.drakeet.multitype.ItemViewBinder

abstract class FullSpanAdapter<T, VH : RecyclerView.ViewHolder>() : ItemViewBinder<T, VH>() {

    override fun onViewAttachedToWindow(holder: VH) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 102, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        // The superclass hook runs before the flag is set.
        super.onViewAttachedToWindow(holder)
        // 瀑布流中让该条目占满整行
        val lp = holder.itemView.layoutParams
        // Under any other layout manager the params are of another type, so the item is left as it
        // is.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
