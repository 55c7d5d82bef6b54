/*
 * Turns any failure of a request into one exception type carrying a numeric code, a message for
 * the user and optional details. handleException returns RetrofitException and its ServerException
 * subclass unchanged. It maps HTTP, parsing, I/O and all other throwables to the four local codes,
 * checked in that order.
 */
package com.common.base.http

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.text.ParseException

/**
 * A request failure with a code: a server status, or one of the local codes below.
 */
open class RetrofitException(val code: Int, override val message: String?, val content: String? = null) :
    RuntimeException(message) {

    /**
     * The server answered with a non-zero status. [commonError] marks app-wide errors (login, token, upgrade).
     */
    class ServerException @JvmOverloads constructor(
        code: Int, msg: String?, content: String? = null, val commonError: Boolean = false
    ) : RetrofitException(code, msg, content)

    companion object {
        /**
         * The local codes are 1000 to 1003; only HTTP_ERROR and PARSE_ERROR are exposed through
         * the getters below.
         */
        private const val UNKNOWN_ERROR = 1000
        private const val PARSE_ERROR = 1001
        private const val NETWORK_ERROR = 1002
        private const val HTTP_ERROR = 1003

        @JvmStatic
        fun getHttpErrorCode(): Int = HTTP_ERROR

        @JvmStatic
        fun getParseErrorCode(): Int = PARSE_ERROR

        /**
         * Reduces any throwable to a RetrofitException; server errors are returned as they are.
         */
        @JvmStatic
        fun handleException(e: Throwable): RetrofitException = when (e) {
            is RetrofitException -> e
            is HttpException -> RetrofitException(HTTP_ERROR, "网络错误(${e.code()})", e.message())
            is JsonParseException, is JSONException, is ParseException ->
                RetrofitException(PARSE_ERROR, "数据解析错误", e.toString())
            is IOException -> RetrofitException(NETWORK_ERROR, "网络连接失败", e.toString())
            else -> RetrofitException(UNKNOWN_ERROR, e.message ?: "未知错误", e.toString())
        }

        /**
         * Gives the same result as handleException. For example, an HttpException with status 404
         * becomes code 1003, with (404) at the end of its message and the HTTP reason phrase as
         * content.
         */
        @JvmStatic
        fun makeError(e: Throwable): RetrofitException = handleException(e)
    }
}
