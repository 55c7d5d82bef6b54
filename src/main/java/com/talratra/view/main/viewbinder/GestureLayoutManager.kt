/*
 * Lays out children linearly for an OnsaleGestureRecyclerView while blocking horizontal scrolling.
 */
package com.talratra.view.main.viewbinder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.yao.view.widget.OnsaleGestureRecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal class GestureLayoutManager(
    private val recyclerView: OnsaleGestureRecyclerView,
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11921, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        // Horizontal scrolling is reported as unavailable unless PatchProxy supplies a supported
        // result. In that case the patched Boolean is returned instead, so LinearLayoutManager
        // does not scroll sideways on its own.
        return if (result.isSupported) result.result as Boolean else false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
