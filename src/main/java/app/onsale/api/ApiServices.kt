/*
 * Supplies OnsaleService proxies from two Retrofit instances held by RetrofitManager, one per
 * getter. Each getter first calls PatchProxy with changeQuickRedirect and returns its result when
 * isSupported; otherwise it calls create, so every read yields a fresh proxy.
 */
package app.onsale.api

import com.common.base.rx.RetrofitManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ApiServices {
    /**
     * Passed to every PatchProxy call in this object; starts as null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val onsaleService: OnsaleService
        get() {
            // Robust hot-patch dispatch
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3645,
                arrayOfNulls<Class<*>>(0), OnsaleService::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as OnsaleService
            }
            return RetrofitManager.onsaleRetrofit().create(
                OnsaleService::class.java
            )
        }

    /**
     * Matches onsaleService but uses RetrofitManager.retrofit() and passes 3644 instead of 3645 to
     * PatchProxy.
     */
    val service: OnsaleService
        get() {
            // Robust hot-patch dispatch
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3644,
                arrayOfNulls<Class<*>>(0), OnsaleService::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as OnsaleService
            }
            return RetrofitManager.retrofit().create(
                OnsaleService::class.java
            )
        }
}
