package app.goods.service

import com.common.base.http.bean.BaseResponse
import com.talratra.module.goods.bean.HotBrandDetailListModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The goods of a hot brand, with the list filters (kept apart: its answer carries the filter models). */
interface HotBrandGoodsService {
    /** 品牌商品列表 */
    @GET("/app_brand/goodsList/v1.0")
    fun hotBrandGoods(@QueryMap map: Map<String, String>): Observable<BaseResponse<HotBrandDetailListModel>>
}
