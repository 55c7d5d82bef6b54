/*
 * Watches each response for a JSON status of -5 and, when it appears, refreshes the stored ytoken
 * and sends the request once more. The body is read from a cloned buffer, so the caller still
 * receives it unread. If the refresh returns status 0, the new ytoken, yuid and auto_login_ytoken
 * are saved through SPUtils and the retry carries them in the Cookie header. If the refresh fails,
 * the retry uses whatever tokens SPUtils already holds. The second response is returned without
 * its status being checked again.
 */
package com.common.yao.http.interceptor

import com.common.base.http.bean.BaseResponse
import shared.support.app.http.RetrofitHelper
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoService
import com.common.yao.http.bean.YTokenBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

class YaoRefreshYTokenInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(chain), this, changeQuickRedirect, false, 691,
            arrayOf<Class<*>>(Interceptor.Chain::class.java), Response::class.java)
        if (patch.isSupported) {
            return patch.result as Response
        }
        // 读取响应内容, status 为 -5 时刷新ytoken并重新请求
        val request = chain.request()
        var response = chain.proceed(request)
        val body = response.body()
        val source = body?.source()
        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer. The clone
        // is then read as a copy, which leaves the original bytes in place for whoever consumes
        // the response.
        source?.request(Long.MAX_VALUE)
        val data = source?.buffer()?.clone()?.readString(Charset.defaultCharset())
        // A body that is not valid JSON only prints the exception and leaves jsonObject null, so
        // the first response is returned unchanged.
        val jsonObject = try {
            JSONObject(data)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        if (jsonObject != null && jsonObject.optInt("status") == -5) {
            val auto_login_ytoken = SPUtils.get("auto_login_ytoken", "")
            // The refresh is a synchronous Retrofit call made on the interceptor's thread. It
            // sends the stored auto_login_ytoken, or an empty string if none has been saved.
            val body1 = RetrofitHelper.instance
                .retrofit
                .create(YaoService::class.java)
                .refreshToken(auto_login_ytoken)
                .execute()
                .body() as BaseResponse<YTokenBean>?
            if (body1 != null && body1.status == 0) {
                val ytoken = body1.data?.ytoken
                val yuid = body1.data?.yuid
                SPUtils.put("ytoken", ytoken)
                SPUtils.put("yuid", yuid)
                SPUtils.put("auto_login_ytoken", body1.data?.auto_login_ytoken)
                val builder = request.newBuilder()
                // Removing before adding leaves the retried request with a single Cookie header
                // holding only _ytoken and _yuid. A null ytoken or yuid from the refresh is
                // written into it as the text null.
                builder.removeHeader("Cookie")
                builder.addHeader("Cookie", "_ytoken=$ytoken;_yuid=$yuid")
                response = chain.proceed(builder.build())
            } else {
                // A failed or missing refresh body still triggers the retry, using the stored
                // tokens, which are empty strings if they were never saved.
                val ytoken = SPUtils.get("ytoken", "")
                val yuid = SPUtils.get("yuid", "")
                val builder = request.newBuilder()
                builder.removeHeader("Cookie")
                builder.addHeader("Cookie", "_ytoken=$ytoken;_yuid=$yuid")
                response = chain.proceed(builder.build())
            }
        }
        return response
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
