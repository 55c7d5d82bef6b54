/*
 * Gives horizontal gaps only to grid cells whose item is an instance of a registered class, found
 * through isModel, which the vertical decoration shares. Other cells, and lists not laid out by a
 * GridLayoutManager, get no offsets.
 */
package com.common.yao.view.widget.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * Gaps between the columns of a grid, only around the cells whose model is one of the classes
 * given to [modelForAdapterArray]: [space] pixels between two cells, [edge] pixels at the grid's
 * left and right edges. Other rows (headers, banners) keep no gap.
 */
class HMultiItemDecoration(private val space: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    private val models = mutableListOf<Class<*>>()

    fun modelForAdapterArray(vararg classes: Class<*>) {
        models.addAll(classes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (!isModel(parent, position, models)) return
        val grid = parent.layoutManager as? GridLayoutManager ?: return
        // The span index comes from the span size lookup, so cells wider than one span still get
        // their real column.
        val column = grid.spanSizeLookup.getSpanIndex(position, grid.spanCount)
        outRect.left = if (column == 0) edge else space / 2
        // Example with spanCount 2, space 20 and edge 30: column 0 gets 30 left and 10 right, and
        // column 1 gets 10 left and 30 right, so the gap between them is 20.
        outRect.right = if (column == grid.spanCount - 1) edge else space / 2
    }
}

/** Whether the adapter's item at [position] is of one of the [models] classes. */
internal fun isModel(parent: RecyclerView, position: Int, models: List<Class<*>>): Boolean {
    // Returns false when the adapter is not a MultiTypeAdapter or the position is outside its
    // items, which covers -1 for views without a position.
    val items = (parent.adapter as? MultiTypeAdapter)?.items ?: return false
    return position in items.indices && models.any { it.isInstance(items[position]) }
}
