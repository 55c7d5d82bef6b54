/*
 * Declares GET endpoints that ApiServices turns into callable proxies; each method returns an
 * RxJava Single or Observable that sends the request when subscribed. Most responses come wrapped
 * in BaseResponse, while saveFrom and questionnaire return HttpCommonBean directly. The home index
 * and privacy policy endpoints each appear twice, once as Single and once as Observable, so
 * callers can pick the stream type.
 */
package app.onsale.api

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.OnSaleIndexModel
import com.common.yao.model.OnsaleListModel
import com.common.yao.model.PolicyModel
import com.common.yao.model.YaoModel
import com.talratra.model.MainBrandOnSaleModel
import com.talratra.model.MainDrawModel
import com.talratra.model.MainModel
import com.talratra.model.QualificationRuleModel
import com.talratra.model.UpgradeModel
import io.reactivex.Single
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface OnsaleService {
    //首页拉取
    @GET("app_home/index/v1.2")
    fun getMainSingle(): Single<BaseResponse<MainModel>>

    //首页拉取
    @GET("app_home/index/v1.2")
    fun getMain(): Observable<BaseResponse<MainModel>>

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in the
     * base URL, while paths without one, such as app_home/index/v1.2, are appended to it.
     */
    @GET("/app_home/static/v3.0")
    fun getMainStatic(): Observable<BaseResponse<MainModel>>

    //今日在售拉取
    @GET("/app_onsale/index/v2.0")
    fun getOnSaleIndex(): Observable<BaseResponse<OnSaleIndexModel>>

    @GET("/app_brand_onsale/index/v2.0")
    fun getBrandOnSale(): Observable<BaseResponse<MainBrandOnSaleModel>>

    //今日在售拉取列表
    @GET("app_onsale/indexGoodsList/v1.0")
    fun getOnSaleList(@Query("onsale_id") onsaleId: String = ""): Observable<BaseResponse<OnsaleListModel>>


    //获取隐私权政策
    @GET("/app_user/privatePolicy/v1.0")
    fun getPolicyInfo(): Observable<BaseResponse<PolicyModel>>


    //获取隐私权政策
    @GET("/app_user/privatePolicy/v1.0")
    fun getPolicyInfoSingle(): Single<BaseResponse<PolicyModel>>

    @GET("app_general/upgrade/v1.0")
    fun getUpgrade(): Observable<BaseResponse<UpgradeModel>>

    /**
     * Not wrapped in BaseResponse; the argument travels as the from query parameter.
     */
    @GET("/app_general/saveFrom/v1.0")
    fun saveFrom(@Query("from") from: String): Observable<HttpCommonBean>

    @GET("/app_home/lottery/v2.0")
    fun getMainDraw(): Observable<BaseResponse<MainDrawModel>>

    @GET("/app_user/certification/v1.0")
    fun getQualificationRule(): Single<BaseResponse<QualificationRuleModel>>

    @GET("/app_user/privacy")
    fun policyResult(@Query("result") result: String): Observable<BaseResponse<YaoModel>>

    /**
     * 问卷: whether a questionnaire is to be shown for this entry point.
     */
    @GET("/app_general/questionnaire/v1.0")
    fun questionnaire(@Query("from") from: String): Observable<HttpCommonBean>
}
