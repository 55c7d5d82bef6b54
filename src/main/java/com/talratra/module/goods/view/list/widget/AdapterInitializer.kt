/*
 * Builds the MultiTypeAdapter for a CommonListFilterWindow's filter list, showing the window's
 * filterItems with FilterPriceVB for price rows and CommonFilterItemVB for child rows. Typing in
 * the price fields writes back into the window's minPrice/maxPrice and its params map. Before
 * running, each method asks Robust's PatchProxy whether a patch takes the call.
 */
package com.talratra.module.goods.view.list.widget

import com.common.yao.http.bean.FilterChildModel
import com.common.yao.http.bean.FilterPriceModel
import com.drakeet.multitype.MultiTypeAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.adapter.CommonFilterItemVB
import com.talratra.module.goods.adapter.FilterPriceVB

internal class AdapterInitializer(private val window: CommonListFilterWindow) : () -> MultiTypeAdapter {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): MultiTypeAdapter {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7360, arrayOf(), MultiTypeAdapter::class.java)
        // If a Robust patch is attached through changeQuickRedirect and supports this call, the
        // patch's adapter is returned and nothing below runs.
        if (result.isSupported) {
            return result.result as MultiTypeAdapter
        }
        val adapter = MultiTypeAdapter()
        val vb = FilterPriceVB()
        vb.minPriceListener = setMinPriceListener@{
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7361, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return@setMinPriceListener
            }
            window.minPrice = it
            // Keeps params in step with the field, so params carries the new lower bound under
            // "min_price"; max_price is handled the same way below.
            window.params["min_price"] = window.minPrice
        }
        vb.maxPriceListener = setMaxPriceListener@{
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7362, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return@setMaxPriceListener
            }
            window.maxPrice = it
            window.params["max_price"] = window.maxPrice
        }
        adapter.register(FilterPriceModel::class.java, vb)
        adapter.register(FilterChildModel::class.java, CommonFilterItemVB())
        // Rows come from the window's filterItems, set after both binders are registered.
        adapter.items = window.filterItems
        return adapter
    }
}
