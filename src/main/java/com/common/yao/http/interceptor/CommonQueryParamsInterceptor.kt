/*
 * Adds shared query parameters to every request passing through this OkHttp interceptor: channel,
 * platform and version from the app context provider, a timestamp truncated to the hour, and a
 * client code. The client code is filled only when a stored preference is false. The rewritten URL
 * replaces the original one, and the request goes on through chain.proceed.
 */
package com.common.yao.http.interceptor

import com.common.base.utils.SPUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.guard.DeviceInfo
import com.common.base.util.ClipboardHelper
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CommonQueryParamsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // When a Robust patch is loaded for this method, the patch's result is returned and the
        // code below is skipped.
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(chain), this, changeQuickRedirect, false, 688,
            arrayOf<Class<*>>(Interceptor.Chain::class.java), Response::class.java)
        if (patch.isSupported) {
            return patch.result as Response
        }
        // 预处理
        val original = chain.request()
        // 时间戳取整到小时
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH")
        // Formatting to "yyyy-MM-dd HH" and parsing back drops minutes, seconds and milliseconds
        // in the local time zone. For example, 14:37:12.500 becomes 14:00:00.000, so every request
        // within the same hour carries the same value.
        val parse = dateFormat.parse(dateFormat.format(Date()))
        val processedTimeMills = parse.time
        val httpUrl = original.url().newBuilder()
        //公共参数--------------------------------------------------------------------------------------------------------------------
        val acp = ClipboardHelper.AppContextProvider
        // clientCode stays empty unless FIRST_OPEN_APP_PRIVACY is stored as false. Because the
        // default is true, an unset key also sends an empty value.
        var clientCode = ""
        val isAgree = SPUtils.get("FIRST_OPEN_APP_PRIVACY", true)
        if (!isAgree) {
            clientCode = DeviceInfo.getAndroidId()
        }
        // addQueryParameter appends rather than replaces, so a URL that already holds one of these
        // names ends up with both values.
        val url = httpUrl.addQueryParameter("channel", acp.getChannel())
            .addQueryParameter("clientCode", clientCode)
            .addQueryParameter("_platform", acp.getPlatform())
            .addQueryParameter("timestamp", processedTimeMills.toString())
            .addQueryParameter("v", acp.getVersion())
            .build()
        //------------------------------------------------------------------------------------------------------------------------
        val addBuilder = original.newBuilder().url(url).build()
        return chain.proceed(addBuilder)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
