/*
 * Base for the goods detail fragments, which the activity notifies through onSaleStart when a sale
 * countdown ends.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoFragment

abstract class DetailFragment<VM : BaseViewModel> : YaoFragment<VM>() {
    private var viewCache: HashMap<Int, View?>? = null

    abstract fun onSaleStart()

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            // Before the view exists, lookups return null and nothing is cached.
            val rootView = view ?: return null
            v = rootView.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps views from a destroyed hierarchy from being returned after the view
        // is recreated.
        clearViewCache()
    }
}
