/*
 * Turns any request error into an ErrorBean, optionally toasts its message, then routes it by its
 * source and status code. Common server errors become app-wide LiveEventBus events or
 * onLoadDataFailed, other server errors go to onBusinessError, and non-server errors end in
 * onLoadDataFailed or onNetworkFailed. Subclasses override these empty hooks.
 */
package com.common.yao.http

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.http.RetrofitException
import com.common.base.http.bean.ErrorBean
import com.common.base.rx.BaseObserver
import com.common.base.util.ToastUtils
import com.common.yao.service.IUserService
import com.jeremyliao.liveeventbus.LiveEventBus

import log.util.LogUtils

/**
 * 网络请求的回调封装
 */
abstract class YaoObserverListener<T>(isToast: Boolean = true) : BaseObserver<T>() {

    /**
     * 是否由此类弹出默认错误信息
     */
    private val toast = isToast

    override fun onError(e: Throwable) {
        // handleException turns the raw throwable into a RetrofitException so that code, message
        // and content can be read the same way; a null message becomes an empty string.
        val retrofitException = RetrofitException.handleException(e)
        var bean = ErrorBean()
        bean.status = retrofitException.code
        bean.msg = retrofitException.message ?: ""
        bean.content = retrofitException.content

        // The toast runs before routing, so it shows in every branch, including the ones that also
        // post events.
        if (toast) {
            ToastUtils.show(bean.msg)
        }

        /**
         * 服务器返回错误
         */
        if (e is RetrofitException.ServerException) {
            /**
             * 业务逻辑通用错误，如token失效，用户不存在
             */
            if (e.commonError) {
                // Upgrade, logout and session codes post a global event instead of calling a hook,
                // so the caller's failure handlers do not run for them.
                when (bean.status) {
                    YaoErrorCode.YAO_UPGRADE -> {
                        LiveEventBus.get<Any>("UPGRADE").post(true)
                    }
                    YaoErrorCode.YAO_UNLOGIN -> {
                        LiveEventBus.get<Any>("yao_unlogin").post("")
                    }
                    YaoErrorCode.YAO_REMOVE_TOKEN -> {
                        LiveEventBus.get<Any>("logout").post("")
                    }
                    YaoErrorCode.YAO_REMOVE_USERINFO -> {
                        // The user service is looked up through ARouter; if it comes back null,
                        // only the event is posted.
                        var userService: IUserService? = (ARouter.getInstance().navigation(IUserService::class.java))
                        userService?.let {
                            it.clear()
                        }
                        LiveEventBus.get<Any>("phone_exclude").post("")
                    }
                    // These three codes and any unlisted common code all end in onLoadDataFailed.
                    YaoErrorCode.YAO_REQUEST,
                    YaoErrorCode.YAO_TOKEN,
                    YaoErrorCode.YAO_VERSION -> {
                        onLoadDataFailed()
                    }
                    else -> {
                        onLoadDataFailed()
                    }
                }
            } else {
                // For server errors that are not common errors, only the HTTP and parse codes
                // count as load failures. Every other status is passed on as a business error.
                when (bean.status) {
                    /**
                     * Http异常
                     */
                    RetrofitException.getHttpErrorCode() -> {
                        onLoadDataFailed()
                    }
                    /**
                     * 解析错误
                     */
                    RetrofitException.getParseErrorCode() -> {
                        onLoadDataFailed()
                        LiveEventBus.get<Any>("parse_error").post(bean.content)
                    }
                    else -> {
                        onBusinessError(bean)
                    }
                }
            }
        } else {
            when (bean.status) {
                /**
                 * Http异常
                 */
                RetrofitException.getHttpErrorCode() -> {
                    onLoadDataFailed()
                }
                /**
                 * 解析错误
                 */
                RetrofitException.getParseErrorCode() -> {
                    onLoadDataFailed()
                    LiveEventBus.get<Any>("parse_error").post(bean.content)
                }
                else -> {
                    // An error that is not a server exception and has neither the HTTP nor the
                    // parse code is treated as a network failure.
                    onNetworkFailed()
                }
            }
        }
    }

    /**
     * By default this only logs the status and message, because the toast was already shown in
     * onError.
     */
    override fun onBusinessError(bean: ErrorBean) {
        LogUtils.log("code:${bean.status} msg:${bean.msg}")
    }

    /**
     * 网络链接失败
     */
    open fun onNetworkFailed() {

    }

    /**
     * 加载数据失败
     */
    open fun onLoadDataFailed() {

    }

    /**
     * 是否弹出默认错误提示
     */
    fun isToast(): Boolean {
        return toast
    }
}
