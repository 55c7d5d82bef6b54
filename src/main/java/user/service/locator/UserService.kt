/*
 * Retrofit interface in which each method becomes one HTTP request, with a path relative to the
 * base URL of the Retrofit that creates it. The Observable calls send nothing until subscribed,
 * and each subscription sends its own request. getLogoutInfo returns a Deferred, and
 * logoutAccountV124 suspends. @Field and @Query values that are null are dropped from the request.
 * The @FieldMap and @QueryMap maps must hold no null keys or values, because Retrofit rejects
 * them. Several methods share one path and differ only in name.
 */
package user.service.locator

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.CouponListModel
import com.common.yao.model.LoginModel
import com.common.yao.model.OrderDetailModel
import com.common.yao.model.OrderListModel
import com.common.yao.model.PaySuccessDialogModel
import com.common.yao.model.PolicyModel
import com.common.yao.model.ShoppingCartModel
import com.common.yao.model.UserInfoModel
import com.talratra.module.user.model.AddressItemModel
import com.talratra.module.user.model.CartOrderInfoModel
import com.talratra.module.user.model.CheckOutModel
import com.talratra.module.user.model.LocationModel
import com.talratra.module.user.model.MessageDetailItemModel
import com.talratra.module.user.model.MineItemModel
import com.talratra.module.user.model.MyBluePrintModel
import com.talratra.module.user.model.OrderInfoModel
import com.talratra.module.user.model.OrderPayModel
import com.talratra.module.user.model.RefundDetailModel
import com.talratra.module.user.model.RefundExpressModel
import com.talratra.module.user.model.SendBlueprintResponseModel
import com.talratra.module.user.model.SingleUserBluePrintModel
import com.talratra.module.user.model.UpgradeMemberModel
import io.reactivex.Observable
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The user area's backend calls: login and account, orders, cart, pay result, blueprints, coupons.
 * Paths follow the app's other services (app_<module>/<action>/v<version>).
 */
interface UserService {

    // ---- login, session, account ----

    @FormUrlEncoded
    @POST("app_login/sendCode/v1.0")
    fun sendCode(@Field("mobile") mobile: String): Observable<HttpCommonBean>

    /**
     * Same path and field as sendCode, so a change to that endpoint must be made to both.
     */
    @FormUrlEncoded
    @POST("app_login/sendCode/v1.0")
    fun sendVerifyCode(@Field("mobile") mobile: String): Observable<HttpCommonBean>

    /**
     * Posts mobile and code as form fields; a successful body carries a LoginModel.
     */
    @FormUrlEncoded
    @POST("app_login/verifyCode/v1.0")
    fun verifyCode(@Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseResponse<LoginModel>>

    /**
     * Every map entry becomes a query parameter, in the map's iteration order.
     */
    @GET("app_login/wechat/v1.1")
    fun wechatLogin(@QueryMap map: Map<String, String>): Observable<BaseResponse<LoginModel>>

    /**
     * Form-posts mobile and code; unlike the login calls, its body is a UserInfoModel.
     */
    @FormUrlEncoded
    @POST("app_user/bindPhone/v1.0")
    fun bindPhone(@Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseResponse<UserInfoModel>>

    /**
     * Sends openid and unionid along with the mobile and code; bindWechatPhone below posts the
     * identical request.
     */
    @FormUrlEncoded
    @POST("app_login/wechatBindPhone/v1.0")
    fun bindPhoneByWechat(@Field("mobile") mobile: String, @Field("code") code: String,
                          @Field("openid") openId: String, @Field("unionid") unionId: String): Observable<BaseResponse<LoginModel>>

    @FormUrlEncoded
    @POST("app_login/wechatBindPhone/v1.0")
    fun bindWechatPhone(@Field("mobile") mobile: String, @Field("code") code: String,
                        @Field("openid") openId: String, @Field("unionid") unionId: String): Observable<BaseResponse<LoginModel>>

    /**
     * A GET, so access_token and openid travel in the query string, not in a form body.
     */
    @GET("app_user/bindWechat/v1.0")
    fun bindWechat(@Query("access_token") access_token: String, @Query("openid") openid: String): Observable<BaseResponse<UserInfoModel>>

    @POST("app_user/unbindWechat/v1.0")
    fun unbindWechat(): Observable<HttpCommonBean>

    /**
     * The body is LoginModel's nested UserInfo rather than a whole LoginModel.
     */
    @GET("app_user/inviteCode/v1.0")
    fun getInviteCodeInfo(@Query("code") code: String): Observable<BaseResponse<LoginModel.UserInfo>>

    /**
     * Unlike userInfo below, this path answers with a LoginModel.
     */
    @GET("app_user/userData/v1.0")
    fun userData(): Observable<BaseResponse<LoginModel>>

    @GET("app_user/userInfo/v1.0")
    fun userInfo(): Observable<BaseResponse<UserInfoModel>>

    /**
     * Only the map's entries are posted, so keys left out are not sent at all.
     */
    @FormUrlEncoded
    @POST("app_user/modifyUserInfo/v1.0")
    fun modifyUserInfo(@FieldMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * logoutWithToken posts to the same path with the same field; the token goes as
     * auto_login_ytoken.
     */
    @FormUrlEncoded
    @POST("app_login/logout/v1.0")
    fun logout(@Field("auto_login_ytoken") token: String): Observable<HttpCommonBean>

    @FormUrlEncoded
    @POST("app_login/logout/v1.0")
    fun logoutWithToken(@Field("auto_login_ytoken") token: String): Observable<HttpCommonBean>

    /**
     * Returns a Deferred instead of an Observable, which needs a call adapter for Deferred on the
     * Retrofit that builds this service.
     */
    @GET("app_user/logoutInfo/v1.0")
    fun getLogoutInfo(): Deferred<BaseResponse<PolicyModel>>

    /**
     * Same path as logoutAccountV124; this form is observed, while that one suspends.
     */
    @POST("app_user/deleteAccount/v1.0")
    fun deleteAccount(): Observable<HttpCommonBean>

    /**
     * Suspends until the body arrives. A failed request is thrown at the call site instead of
     * being delivered as an error event.
     */
    @POST("app_user/deleteAccount/v1.0")
    suspend fun logoutAccountV124(): HttpCommonBean

    // ---- orders ----

    @GET("app_order/detail/v1.0")
    fun getOrderDetail(@QueryMap map: Map<String, String>): Observable<BaseResponse<OrderDetailModel>>

    /**
     * All query parameters come from the caller's map.
     */
    @GET("app_order/list/v1.0")
    fun getOrderList(@QueryMap map: Map<String, String>): Observable<BaseResponse<OrderListModel>>

    /**
     * Both ids are required strings, so an empty one is still sent, as cart_id= or address_id=.
     */
    @GET("app_order/cartConfirm/v1.0")
    fun getCartOrderInfo(@Query("cart_id") cartId: String, @Query("address_id") addressId: String): Observable<BaseResponse<CartOrderInfoModel>>

    /**
     * goods_num is sent as its decimal text, and a null supplierId drops supplier_id from the
     * query.
     */
    @GET("app_order/confirm/v1.0")
    fun getSingleOrderInfo(@Query("goods_num") goodsNum: Int, @Query("goods_id") id: String, @Query("sku_id") skuId: String,
                           @Query("supplier_id") supplierId: String?, @Query("activity_type") activityType: String,
                           @Query("address_id") addressId: String): Observable<BaseResponse<OrderInfoModel>>

    /**
     * Same request as refreshOnsaleOrderInfo below, on the on-sale path instead of the order path.
     */
    @GET("app_onsale/orderConfirm/v1.0")
    fun getOnsaleOrderInfo(@Query("goods_num") goodsNum: Int, @Query("goods_id") id: String, @Query("sku_id") skuId: String,
                           @Query("supplier_id") supplierId: String?, @Query("activity_type") activityType: String,
                           @Query("address_id") addressId: String): Observable<BaseResponse<OrderInfoModel>>

    @GET("app_onsale/orderConfirm/v1.0")
    fun refreshOnsaleOrderInfo(@Query("goods_num") goodsNum: Int, @Query("goods_id") id: String, @Query("sku_id") skuId: String,
                               @Query("supplier_id") supplierId: String?, @Query("activity_type") activityType: String,
                               @Query("address_id") addressId: String): Observable<BaseResponse<OrderInfoModel>>

    /**
     * Reads the defaultAddress endpoint into a LocationModel.
     */
    @GET("app_user/defaultAddress/v1.0")
    fun getLocation(): Observable<BaseResponse<LocationModel>>

    /**
     * supplier_id and coupon_id are left out when null. The other fields, freight_coupon_id
     * included, are always posted, even when empty.
     */
    @FormUrlEncoded
    @POST("app_order/submit/v1.0")
    fun submitGoodsOrder(@Field("goods_id") goodsId: String, @Field("sku_id") skuId: String, @Field("address_id") addressId: String,
                         @Field("goods_num") goodsNum: Int, @Field("remark") remark: String, @Field("supplier_id") supplierId: String?,
                         @Field("coupon_id") couponId: String?, @Field("type") type: String, @Field("source") source: String,
                         @Field("params") params: String, @Field("freight_coupon_id") freightCouponId: String,
                         @Field("extra") extra: String): Observable<BaseResponse<OrderPayModel>>

    /**
     * Same fields as submitGoodsOrder, posted to the on-sale submit path at v1.1.
     */
    @FormUrlEncoded
    @POST("app_onsale/submit/v1.1")
    fun submitGoodsOrderAlt(@Field("goods_id") goodsId: String, @Field("sku_id") skuId: String, @Field("address_id") addressId: String,
                            @Field("goods_num") goodsNum: Int, @Field("remark") remark: String, @Field("supplier_id") supplierId: String?,
                            @Field("coupon_id") couponId: String?, @Field("type") type: String, @Field("source") source: String,
                            @Field("params") params: String, @Field("freight_coupon_id") freightCouponId: String,
                            @Field("extra") extra: String): Observable<BaseResponse<OrderPayModel>>

    /**
     * Unlike the single-goods submits, every form field here comes from the caller's map.
     */
    @FormUrlEncoded
    @POST("app_order/cartSubmit/v1.0")
    fun submitCartOrder(@FieldMap map: Map<String, String>): Observable<BaseResponse<OrderPayModel>>

    /**
     * Reads the payResult endpoint for an order number and ypm; the body is a list of
     * GoodsListBean.
     */
    @GET("app_order/payResult/v1.0")
    fun getLikeGoodsList(@Query("order_number") orderNumber: String, @Query("ypm") ypm: String): Observable<BaseResponse<List<GoodsListBean>>>

    /**
     * Only the order number is sent; the body is a PaySuccessDialogModel.
     */
    @GET("app_order/paySuccessDialog/v1.0")
    fun getPaySuccessDialog(@Query("order_number") orderNumber: String): Observable<BaseResponse<PaySuccessDialogModel>>

    /**
     * Takes no parameters; the answer is read as an HttpCommonBean.
     */
    @GET("app_order/riskTest/v1.0")
    fun getRiskTest(): Observable<HttpCommonBean>

    /**
     * Reads the cashier endpoint for one order into a CheckOutModel.
     */
    @GET("app_order/cashier/v1.0")
    fun getCheckOut(@Query("order_number") orderNumber: String): Observable<BaseResponse<CheckOutModel>>

    /**
     * Needs both the order number and the express number.
     */
    @FormUrlEncoded
    @POST("app_order/confirmReceipt/v1.0")
    fun confirmReceipt(@Field("order_number") orderNumber: String, @Field("express_number") expressNumber: String): Observable<HttpCommonBean>

    /**
     * cancelOrder and deleteOrder below post only the order number, to different paths.
     */
    @FormUrlEncoded
    @POST("app_order/cancel/v1.0")
    fun cancelOrder(@Field("order_number") orderNumber: String): Observable<HttpCommonBean>

    @FormUrlEncoded
    @POST("app_order/delete/v1.0")
    fun deleteOrder(@Field("order_number") orderNumber: String): Observable<HttpCommonBean>

    // ---- cart ----

    @GET("app_cart/list/v1.0")
    fun getCartList(): Observable<BaseResponse<ShoppingCartModel>>

    /** Selects (1) or unselects (0) the lines [cartIds] (comma-joined; all lines when empty). */
    @FormUrlEncoded
    @POST("app_cart/select/v1.0")
    fun selectCart(@Field("cart_id") cartIds: String, @Field("selected") selected: Int): Observable<HttpCommonBean>

    /**
     * Posts number as decimal text for a single cart_id.
     */
    @FormUrlEncoded
    @POST("app_cart/number/v1.0")
    fun changeCartNum(@Field("cart_id") cartId: String, @Field("number") number: Int): Observable<HttpCommonBean>

    /**
     * Posts cart_id under the same field name that selectCart uses.
     */
    @FormUrlEncoded
    @POST("app_cart/delete/v1.0")
    fun deleteCart(@Field("cart_id") cartIds: String): Observable<HttpCommonBean>

    // ---- blueprints, coupons, member ----

    @GET("app_comments/my/v1.0")
    fun getMyBlueprints(@QueryMap map: Map<String, String>): Observable<BaseResponse<MyBluePrintModel>>

    /**
     * Query parameters come only from the map, and the body is a bare list rather than a wrapping
     * model.
     */
    @GET("app_comments/goods/v1.0")
    fun getAllBlueprint(@QueryMap map: Map<String, String>): Observable<BaseResponse<List<SingleUserBluePrintModel>>>

    /**
     * Answers with the same model that sendBlueprint returns.
     */
    @GET("app_comments/detail/v1.0")
    fun getBlueprintDetail(@Query("comments_id") commentsId: String): Observable<BaseResponse<SendBlueprintResponseModel>>

    /** Sends a blueprint (comments_id set: sends a rejected one again); img is the picture urls, comma-joined. */
    @FormUrlEncoded
    @POST("app_comments/add/v1.0")
    fun sendBlueprint(@FieldMap map: Map<String, String>): Observable<BaseResponse<SendBlueprintResponseModel>>

    /**
     * Like getMemberData below, its query comes only from the caller's map.
     */
    @GET("app_user/coupon/v1.0")
    fun getCouponList(@QueryMap map: Map<String, String>): Observable<BaseResponse<CouponListModel>>

    @GET("app_user/memberPrivilege/v1.0")
    fun getMemberData(@QueryMap map: Map<String, String>): Observable<BaseResponse<UpgradeMemberModel>>

    /** Saves an address: a new one without id; is_default=1 makes it the default. */
    @FormUrlEncoded
    @POST("app_user/addressEdit/v1.0")
    fun setDefaultAddress(@FieldMap map: Map<String, String>): Observable<HttpCommonBean>

    /**
     * Takes no parameters; the body is a list of AddressItemModel.
     */
    @GET("app_user/addressList/v1.0")
    fun getAddressList(): Observable<BaseResponse<List<AddressItemModel>>>

    /**
     * Posts the address id as the form field id.
     */
    @FormUrlEncoded
    @POST("app_user/addressDel/v1.0")
    fun deleteAddress(@Field("id") id: String): Observable<HttpCommonBean>

    /**
     * Four required form fields tie express_number and express_code to both the order and refund
     * order numbers.
     */
    @FormUrlEncoded
    @POST("app_refund/express/v1.0")
    fun submitLogistics(@Field("order_number") orderNumber: String, @Field("refund_order_number") refundOrderNumber: String,
                        @Field("express_number") expressNumber: String, @Field("express_code") expressCode: String): Observable<HttpCommonBean>

    /**
     * Both the order number and the refund order number are required query parameters.
     */
    @GET("app_refund/detail/v1.0")
    fun getRefundDetail(@Query("order_number") orderNumber: String, @Query("refund_order_number") refundOrderNumber: String): Observable<BaseResponse<RefundDetailModel>>

    /** The parcels an order went out in. */
    @GET("app_order/package/v1.0")
    fun getPackages(@Query("order_number") orderNumber: String): Observable<BaseResponse<List<RefundExpressModel>>>

    /**
     * type is the only query parameter sent.
     */
    @GET("app_user/message/v1.0")
    fun getMessageList(@Query("type") type: String): Observable<BaseResponse<List<MessageDetailItemModel>>>

    // ---- mine page ----

    @GET("app_user/mine/v1.0")
    fun getMineInfo(): Observable<BaseResponse<MineItemModel>>
}
