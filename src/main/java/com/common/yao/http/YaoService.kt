/*
 * Declares the backend HTTP endpoints the app calls as a Retrofit interface. It covers policy
 * text, goods and brand lists, login and WeChat binding, upload tokens, order risk checks and
 * payment, token refresh, favourites, history and the cart count. Retrofit turns each annotated
 * method into a request: @Query and @QueryMap values go into the URL, while @FormUrlEncoded
 * methods send their @Field and @FieldMap values as a form body. Most methods return an RxJava
 * Observable, saveAppInfoV124 returns a Single and refreshToken returns a plain Call, so no
 * request is sent until the caller subscribes, executes or enqueues it. Paths that begin with a
 * slash resolve from the host root, while the others resolve against the base URL's path.
 */
package com.common.yao.http

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.BrandListBean
import com.common.yao.http.bean.CollectBillModel
import com.common.yao.http.bean.GoodsHrefModel
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.http.bean.YTokenBean
import com.common.yao.model.GoodsCartNubmerBean
import com.common.yao.model.LoginModel
import com.common.yao.model.OwnerCommandModel
import com.common.yao.model.PolicyModel
import com.common.yao.model.QiNiuModel
import com.common.yao.model.UserInfoModel
import com.common.yao.model.YaoModel
import com.common.yao.model.YaoPayModel
import com.common.yao.model.YaoSaveAppInfoModel
import io.reactivex.Single
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface YaoService {

    /**
     * 隐私协议/用户协议
     */
    @GET("/app_user/privatePolicy/v1.0")
    fun getPolicyInfo(): Observable<BaseResponse<PolicyModel>>

    /**
     * 用户隐私协议，返回图片
     */
    @GET("app_statics/index/v1.0")
    fun getPolicyImg(@Query("type") type: String): Observable<BaseResponse<List<String>>>

    /**
     * 首页商品列表接口
     */
    @GET("/app_goods/list/v1.1")
    fun getGoodsList(@QueryMap params: Map<String, String>): Observable<BaseResponse<List<GoodsListBean>>>

    /**
     * 首页商品列表接口
     */
    @GET("/app_goods/list/v1.3")
    fun getGoodsListV140(@QueryMap params: Map<String, String>): Observable<BaseResponse<List<GoodsListBean>>>

    /**
     * 凑单活动商品列表
     */
    @GET("/app_goods/promotion/v1.0")
    fun getCollectTheBillList(@QueryMap params: Map<String, String>): Observable<BaseResponse<CollectBillModel>>

    /**
     * 根据口令获取信息
     */
    @GET("app_general/command/v1.0")
    fun getOwnerCommend(@Query("command") command: String): Observable<BaseResponse<OwnerCommandModel>>
    /**
     * 微信登录
     */
    @GET("app_login/wechat/v1.1")
    fun wechatLogin(@QueryMap map: Map<String, String>): Observable<BaseResponse<LoginModel>>

    /**
     * 一键登录
     */
    @GET("app_login/oneClickLogin/v1.0")
    fun oneClickLogin(@QueryMap map: Map<String, String>): Observable<BaseResponse<LoginModel>>

    /**
     * 绑定微信
     */
    @GET("app_user/bindWechat/v1.0")
    fun bindWechat(@Query("access_token") access_token: String, @Query("openid") openid: String): Observable<BaseResponse<UserInfoModel>>

    /**
     * 获取七牛token
     */
    @FormUrlEncoded
    @POST("/app_general/upload/v1.0")
    fun getQiNiuToken(@Field("suffix") suffix: String = "xxx.jpg"): Observable<BaseResponse<QiNiuModel>>

    /**
     * 获取商品页面地址
     */
    @GET("app_goods/fromShihuo/v1.0")
    fun getFromShihuo(@Query("id") id: String,
                      @Query("sku_id") sku_id: String,
                      @Query("extra") extra: String): Observable<BaseResponse<GoodsHrefModel>>

    /**
     * 下载图片接口
     */
    @GET
    fun downloadImage(@Url fileUrl:String): Observable<Response<ResponseBody>>

    /**
     * 判断订单是否存在风险
     */
    @FormUrlEncoded
    @POST("app_order/submitRisk/v1.0")
    fun submitRisk(@FieldMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * 判断订单是否存在风险
     */
    @FormUrlEncoded
    @POST("app_order/cartSubmitRisk/v1.0")
    fun cartSubmitRisk(@FieldMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * 支付风险校验
     */
    @FormUrlEncoded
    @POST("app_order/payRisk/v1.0")
    fun payRisk(@FieldMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * post请求刷新token
     */
    @Headers("appRefresh:refreshToken")
    @FormUrlEncoded
    @POST("app_general/refreshToken/v1.0")
    fun refreshToken(@Field("auto_login_ytoken") token: String): Call<BaseResponse<YTokenBean>>

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("app_general/refreshToken/v1.0")
    fun refreshToken1(@Field("auto_login_ytoken") token: String, @Field("isStartup") isStartup: Int = 0): Observable<BaseResponse<YTokenBean>>

    /**
     * 添加开售提醒
     */
    @GET("/app_onsale/addRemind/v1.0")
    fun saleNotify(@QueryMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * 分享动作的统计
     */
    @GET("/app_onsale/share/v1.0")
    fun saleShare(@QueryMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * 保存app信息接口
     */
    @FormUrlEncoded
    @POST("app_startup/saveAppInfo/v1.1")
    fun saveAppInfo(@Field("deviceId") deviceId: String,
                    @Field("registrationId") registrationId: String,
                    @Field("manufacturer") manufacturer: String,
                    @Field("model") model: String,
                    @Field("os_version") os_version: String,
                    @Field("screen_ratio") screen_ratio: String): Observable<BaseResponse<YaoSaveAppInfoModel>>

    /**
     * Posts the same path and fields as saveAppInfo; only the return type differs. Retrofit must
     * have a call adapter registered for Single, or calling this method throws instead of sending the
     * request. Keep the field names identical in both methods so the server sees the same form.
     */
    @FormUrlEncoded
    @POST("app_startup/saveAppInfo/v1.1")
    fun saveAppInfoV124(@Field("deviceId") deviceId: String,
                    @Field("registrationId") registrationId: String,
                    @Field("manufacturer") manufacturer: String,
                    @Field("model") model: String,
                    @Field("os_version") os_version: String,
                    @Field("screen_ratio") screen_ratio: String): Single<BaseResponse<YaoSaveAppInfoModel>>

    // 支付
    @FormUrlEncoded
    @POST("app_order/pay/v1.0")
    fun pay(@Field("order_number") orderNum: String, @Field("pay_type") payType: String): Observable<BaseResponse<YaoPayModel>>

    /*
    获取热门品牌列表
     */
    @GET("/app_goods/hotBrand/v2.0")
    fun getBrandList(@QueryMap map: Map<String, String>): Observable<BaseResponse<BrandListBean>>

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("/app_user/collectAdd/v1.0")
    fun addCollect(@Field("goods_id") goods_id: String): Observable<HttpCommonBean>


    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("/app_user/collectDel/v1.0")
    fun cancelCollect(@Field("goods_id") goods_id: String = "", @Field("clean") clean: Int = 0): Observable<HttpCommonBean>

    /**
     * 取消历史（一键清除，单删除）
     */
    @FormUrlEncoded
    @POST("/app_user/historyDel/v1.0")
    fun cancelHistory(@Field("goods_id") goods_id: String = "",   // 商品的id
                      @Field("clean") clean: Int = 0): Observable<HttpCommonBean>    // 清除（1）   单删除（0）

    /**
     * Sends a GET with no parameters and no body for the number of items in the cart. Because this
     * path has no leading slash, it is appended to the base URL's path, unlike getBrandList and
     * cancelHistory above, which start from the host root. The count arrives wrapped in
     * BaseResponse as a GoodsCartNubmerBean, and the Observable sends the request only when it is
     * subscribed to.
     */
    @GET("app_cart/count/v1.0")
    fun getCartNumber(): Observable<BaseResponse<GoodsCartNubmerBean>>

    /**
     * 隐私协议结果
     */
    @GET("/app_user/privacy")
    fun policyResult(@Query("result") id: String): Observable<BaseResponse<YaoModel>>


}
