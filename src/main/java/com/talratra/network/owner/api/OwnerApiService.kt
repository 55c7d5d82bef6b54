/*
 * Declares the member-shop endpoints as a Retrofit interface. Every path sits under app_owner; GET
 * methods send their parameters as query strings and POST methods send them as form fields, and
 * every method returns an RxJava Observable. Endpoints that return data wrap it in BaseResponse,
 * while plain actions return HttpCommonBean. The withdraw GET and the withdraw POST share one path
 * and differ only in method. The QueryMap methods send the caller's map unchanged, so callers must
 * supply the keys listed in each comment.
 */
package com.talratra.network.owner.api

import com.common.base.http.bean.BaseResponse
import com.common.base.rx.RetrofitManager
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.OrderDetailModel
import com.talratra.module.owner.model.FansModel
import com.talratra.module.owner.model.IncomeBreakdownModel
import com.talratra.module.owner.model.OwnerOrderListModel
import com.talratra.module.owner.model.WithdrawDetailModel
import com.talratra.module.owner.model.WithdrawModel
import com.talratra.module.owner.model.WithdrawRecordModel
import com.talratra.module.owner.model.WithdrawResultModel
import com.talratra.module.owner.model.YaoShopModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 会员店(YAO店)接口
 */
interface OwnerApiService {

    /** 店铺首页: 用户、收益、订单数、banner、客服 */
    @GET("app_owner/shop/v1.0")
    fun getYaoShop(): Observable<BaseResponse<YaoShopModel>>

    /** 会员订单列表 (order_type, page) */
    @GET("app_owner/orderList/v1.0")
    fun getOrderList(@QueryMap map: Map<String, String>): Observable<BaseResponse<OwnerOrderListModel>>

    /** 会员订单详情 (order_number) */
    @GET("app_owner/orderDetail/v1.0")
    fun getOrderDetail(@QueryMap map: Map<String, String>): Observable<BaseResponse<OrderDetailModel>>

    /** 取消订单 */
    @FormUrlEncoded
    @POST("app_owner/cancelOrder/v1.0")
    fun cancelOrder(@Field("order_number") orderNumber: String): Observable<HttpCommonBean>

    /** 确认收货 (callers use it for "确认收货": it sends the parcel's express number) */
    @FormUrlEncoded
    @POST("app_owner/confirmReceipt/v1.0")
    fun shipOrder(@Field("order_number") orderNumber: String, @Field("express_number") expressNumber: String): Observable<HttpCommonBean>

    /** 删除订单 (callers use it for "删除订单"; its result closes the detail with ORDER_DELETE) */
    @FormUrlEncoded
    @POST("app_owner/deleteOrder/v1.0")
    fun confirmReceipt(@Field("order_number") orderNumber: String): Observable<HttpCommonBean>

    /** 收益明细 (perPage, page, month) */
    @GET("app_owner/income/v1.0")
    fun getIncomeBreakdown(@QueryMap map: Map<String, String>): Observable<BaseResponse<IncomeBreakdownModel>>

    /** 我的粉丝 (type, perPage, page) */
    @GET("app_owner/fans/v1.0")
    fun getMyFans(@QueryMap map: Map<String, String>): Observable<BaseResponse<FansModel>>

    /** 提现页信息: 余额、限额、绑定账号 (金额单位: 分) */
    @GET("app_owner/withdraw/v1.0")
    fun getWithdraw(): Observable<BaseResponse<WithdrawModel>>

    /** 提现 (amount 单位: 分) */
    @FormUrlEncoded
    @POST("app_owner/withdraw/v1.0")
    fun withdraw(@Field("amount") amount: String): Observable<BaseResponse<WithdrawResultModel>>

    /** 提现记录 (month: yyyy-MM, 空为全部) */
    @GET("app_owner/withdrawRecord/v1.0")
    fun getWithdrawRecords(@Query("month") month: String): Observable<BaseResponse<WithdrawRecordModel>>

    /** 提现详情 */
    @GET("app_owner/withdrawDetail/v1.0")
    fun getWithdrawDetail(@Query("id") id: String): Observable<BaseResponse<WithdrawDetailModel>>

    /** 发送绑定账号的短信验证码 */
    @FormUrlEncoded
    @POST("app_owner/sendCode/v1.0")
    fun sendCode(@Field("mobile") mobile: String): Observable<HttpCommonBean>

    /** 绑定/修改提现(支付宝)账号 */
    @FormUrlEncoded
    @POST("app_owner/bindAccount/v1.0")
    fun bindAccount(@Field("real_name") realName: String, @Field("account") account: String, @Field("code") code: String): Observable<HttpCommonBean>

    /**
     * Holds the static entry point, so Java callers can call OwnerApiService.instance() directly.
     */
    companion object {
        // Each call asks the Retrofit returned by RetrofitManager.getRetrofit to create a new
        // proxy; nothing here caches it, so a caller that wants a single instance has to keep the
        // result itself.
        @JvmStatic
        fun instance(): OwnerApiService = RetrofitManager.getRetrofit().create(OwnerApiService::class.java)
    }
}
