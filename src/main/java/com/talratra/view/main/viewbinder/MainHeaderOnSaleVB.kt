package com.talratra.view.main.viewbinder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.guard.LinkRouter
import com.common.yao.view.widget.OnsaleGestureRecyclerView
import com.talratra.model.MainOnSaleGoodsModel
import com.talratra.model.MainOnSaleModel

class MainHeaderOnSaleVB{
    /**
     * As inner classes, these can only be created through an enclosing instance.
     */
    inner class MainOnSaleViewBinder {
        /**
         * Ignores the clicked view and always opens the href of the model given at construction.
         */
        inner class OnSaleGoodsClickListener(private val model: MainOnSaleGoodsModel): View.OnClickListener {
            private fun openHref(view: View?): Unit = LinkRouter.open(model.href)
            override fun onClick(view: View?): Unit { openHref(view)}
        }
    }

    inner class OnSaleClickListener(private val model: MainOnSaleModel): View.OnClickListener {
        private fun openHref(view: View?): Unit = LinkRouter.open(model.href)
        override fun onClick(view: View?): Unit { openHref(view)}
    }


    class HorizontalLockLayoutManager(private val gestureView: OnsaleGestureRecyclerView, context: Context, orientation: Int, reverseLayout: Boolean):
    LinearLayoutManager(context,orientation,reverseLayout) {
        // Horizontal scrolling of this list is always disabled.
        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }

    /**
     * Shared no-op instance; invoking it does nothing, so it fits wherever a () -> Unit is
     * expected.
     */
    object OnTimeEndCallback : Function0<Unit> {
        override fun invoke() {}
    }
}
