package app.goods.service

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.HttpCommonBean
import com.talratra.module.goods.bean.ClassifyModel
import com.talratra.module.goods.bean.CouponBean
import com.talratra.module.goods.bean.FlashSaleListModel
import com.talratra.module.goods.bean.GoodsCarBean
import com.talratra.module.goods.bean.GoodsCommonSkuBean
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.OnSaleHistoryListModel
import com.talratra.module.goods.bean.GoodsSkuBean
import com.talratra.module.goods.bean.HotBrandDetailModel
import com.talratra.module.goods.bean.HotBrandListModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The goods endpoints: details, SKUs, cart adds, coupons, brands, categories and flash sales. */
interface GoodsService {

    /** 商品详情; type is "activity", "pick", "onsale" or "" */
    @GET("/app_goods/detail/v1.0")
    fun goodsDetail(@QueryMap map: Map<String, String>): Observable<BaseResponse<GoodsDetailsBean>>

    /** 商品sku; spec_ids are the chosen spec value ids joined by "," */
    @GET("/app_goods/sku/v1.0")
    fun goodsSku(@QueryMap map: Map<String, String>): Observable<BaseResponse<GoodsSkuBean>>

    /** 商品sku, with the SKU sku_id chosen */
    @GET("/app_goods/commonSku/v1.0")
    fun goodsCommonSku(@QueryMap map: Map<String, String>): Observable<BaseResponse<GoodsCommonSkuBean>>

    /** 往期特卖: goods of the sale's earlier sessions */
    @GET("/app_onsale/history/v1.0")
    fun onsaleHistory(@Query("goods_id") goodsId: String, @Query("onsale_id") onsaleId: String): Observable<BaseResponse<OnSaleHistoryListModel>>

    /** 加入购物车 */
    @FormUrlEncoded
    @POST("/app_cart/add/v1.0")
    fun addCart(@FieldMap map: Map<String, String>): Observable<BaseResponse<GoodsCarBean>>

    /** 商品可领优惠券 */
    @GET("/app_goods/coupon/v1.0")
    fun goodsCoupons(@Query("id") id: String): Observable<BaseResponse<List<CouponBean>>>

    /** 领取优惠券 */
    @FormUrlEncoded
    @POST("/app_coupon/receive/v1.0")
    fun receiveCoupon(@Field("coupon_id") couponId: String): Observable<HttpCommonBean>

    /** 热门品牌列表 */
    @GET("/app_brand/list/v1.0")
    fun hotBrandList(@QueryMap map: Map<String, String>): Observable<BaseResponse<HotBrandListModel>>

    /** 热门品牌详情 */
    @GET("/app_brand/detail/v1.0")
    fun hotBrandDetail(@Query("brand_id") brandId: String, @Query("ypm") ypm: String): Observable<BaseResponse<HotBrandDetailModel>>

    /** 全部分类 */
    @GET("/app_goods/category/v1.0")
    fun classify(): Observable<BaseResponse<ClassifyModel>>

    /** 限时抢购列表 */
    @GET("/app_goods/flashSale/v1.0")
    fun flashSaleList(@QueryMap map: Map<String, String>): Observable<BaseResponse<FlashSaleListModel>>
}
