/*
 * Supplies GoodsService Retrofit proxies. Each property read calls create again, using either the
 * default Retrofit instance or the onsale one, so nothing is cached.
 */
package app.goods.service

import com.common.base.rx.RetrofitManager

object GoodsServiceProvider {
    val service: GoodsService
        get() = RetrofitManager.getRetrofit().create(GoodsService::class.java)

    val onsaleService: GoodsService
        get() = RetrofitManager.getOnsaleRetrofit().create(GoodsService::class.java)
}
