/*
 * Adds vertical gaps to registered grid cells: [space] below each one, and [edge] above a row when
 * the item just before that row's first cell is not a registered model.
 */
package com.common.yao.view.widget.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the rows of a grid, only under the cells whose model is one of the classes given
 * to [modelForAdapterArray]: [space] pixels under each such cell, and [edge] pixels above the
 * first row of a run of them.
 */
class VMultiItemDecoration(private val space: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    private val models = mutableListOf<Class<*>>()

    fun modelForAdapterArray(vararg classes: Class<*>) {
        models.addAll(classes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (!isModel(parent, position, models)) return
        val grid = parent.layoutManager as? GridLayoutManager
        val column = grid?.spanSizeLookup?.getSpanIndex(position, grid.spanCount) ?: 0
        // position - column - 1 is the item just before the row's first cell. With spanCount 2,
        // positions 4 and 5 both check item 3; position 0 checks -1, which isModel rejects, so the
        // first row gets edge. Without a grid, column is 0.
        if (!isModel(parent, position - column - 1, models)) outRect.top = edge
        outRect.bottom = space
    }
}
