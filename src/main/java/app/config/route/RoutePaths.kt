/*
 * Holds two fixed lists of route path strings, one for goods list pages and one for goods detail
 * pages, each read through a custom getter. Each getter first asks PatchProxy whether a patch
 * handles the read. When the result reports supported, the patch's value is returned. Otherwise
 * the list set at initialization comes back unchanged.
 */
package app.config.route

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object RoutePaths {
    /**
     * Patch hook handed to every PatchProxy.proxy call in this object, so both getters depend on
     * it.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    /**
     * 商品列表 path
     */
    val listPaths: List<String> = listOf(
        "/goods/searchresult",
        "/goods/goodsList",
        "/goods/newList",
        "/brand/detail",
        "/order/orderResult",
        "/user/collectList",
        "/user/historyList"
    )
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 135, arrayOf<Class<*>>(), List::class.java)
            if (result.isSupported) {
                // The patch result is untyped, so a non-list value makes this cast throw, and
                // wrong element types only fail when an element is read.
                @Suppress("UNCHECKED_CAST")
                return result.result as List<String>
            }
            return field
        }

    /**
     * 商品详情 path
     */
    val detailPaths: List<String> = listOf(
        "/goods/goodsDetail",
        "/goods/oldGoodsDetail",
        "/goods/brandOnsaleGoodsDetail"
    )
        get() {
            // Same rule as listPaths: a supported patch's list replaces the field value returned
            // below.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 136, arrayOf<Class<*>>(), List::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as List<String>
            }
            return field
        }
}
