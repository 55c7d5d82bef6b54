/*
 * Adds spacing to items of a two-column staggered grid, but only for items whose data class was
 * registered through addTypes. getItemOffsets first asks shouldDecorate, which looks up the item
 * in the MultiTypeAdapter's list by its adapter position and checks its class. Matching items get
 * side and bottom margins chosen by their span; all others get an empty rect.
 */
package com.common.yao.view.widget.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.common.base.util.ClipboardHelper

class StaggeredItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    var headCount = 0
    private var types: MutableList<Class<*>> = mutableListOf()
    fun addTypes(vararg type: Class<*>) {
        types.addAll(type)
    }

    /**
     * 判断是否需要偏移
     */
    fun shouldDecorate(
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Boolean {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = layoutParams.viewAdapterPosition
        // Rejects NO_POSITION (-1) and positions past the state's item count before indexing the
        // adapter's items.
        if (adapterPosition < 0 || adapterPosition > state.itemCount - 1) return false
        val adapter = parent.adapter as MultiTypeAdapter
        val items = adapter.items
        // Exact class match, so a subclass of a registered type is not decorated.
        return types.contains(items[adapterPosition].javaClass)
    }
    /**
     * 偏移
     * @param outRect 描述内容的矩形边界类
     * @param view item的view
     * @param parent recycleView
     * @param state recycleView当前的状态
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (shouldDecorate(view, parent, state)) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val spanIndex = layoutParams.spanIndex
            if (childAdapterPosition < (parent.adapter?.itemCount ?: 0)) {
                // Other span counts add no offset here.
                if (spanCount == 2 && spanIndex != -1) {
                    // Span 0 gets 8dp left and 4dp right, span 1 gets 4dp and 8dp, so outer edges
                    // are 8dp and the gap between columns is 4+4=8dp.
                    if (spanIndex % 2 == 0) {
                        outRect.left = ClipboardHelper.dpToPx(8)
                        outRect.right = ClipboardHelper.dpToPx(4)
                    } else {
                        outRect.left = ClipboardHelper.dpToPx(4)
                        outRect.right = ClipboardHelper.dpToPx(8)
                    }
                    outRect.bottom = ClipboardHelper.dpToPx(8)
                }
            }
        } else {
            outRect.setEmpty()
        }
    }
}
