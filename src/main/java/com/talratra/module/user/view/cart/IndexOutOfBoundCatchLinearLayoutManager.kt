/*
 * Extends LinearLayoutManager to catch one error in the layout pass. Only
 * IndexOutOfBoundsException is caught and logged as a warning under the CartList tag. Any other
 * exception from the layout pass still propagates.
 */
package com.talratra.module.user.view.cart

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list whose layout pass is skipped, not fatal, when the adapter and the list disagree. */
class IndexOutOfBoundCatchLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("CartList", e)
        }
    }
}
